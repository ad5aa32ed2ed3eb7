/*
 * Batches queued device-info requests from DeviceInfoCache: it drains the pending queue, fetches
 * the distinct ids in one FriendListTask, stores returned devices through saveDeviceInfo, and then
 * answers every drained request from the cache. Requests for the same id share one lookup, but
 * each still gets its own callback.
 */
package com.lanlazo.sdk.transfer.manager;

import android.util.Pair;

import app.transfer.PeerDevice;
import app.core.TaskManager;
import app.core.FriendListTask;
import app.core.TaskCommand;
import app.store.db.RecentDeviceTable;
import app.util.Logger;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

class PendingCallbackDispatcher implements Runnable {
    final DeviceInfoCache manager;
    PendingCallbackDispatcher(DeviceInfoCache mgr) {
        manager = mgr;
    }

    /**
     * Each request is answered from the cache, so a device saved in run() reports ready and an id
     * still absent reports missing; requests with a null listener are skipped.
     */
    private void dispatchCallbacks(List<Pair<String, DeviceInfoCache.DeviceInfoListener>> live) {
        for(int i = 0; i < live.size(); ++i) {
            Pair<String, DeviceInfoCache.DeviceInfoListener> pair = live.get(i);
            RecentDeviceTable.RecentDevice device = manager.cache.get(pair.first);

            DeviceInfoCache.DeviceInfoListener listener = pair.second;
            if(listener != null) {
                if (device != null) {
                    listener.onDeviceInfoReady(live.get(i).first, device);
                } else {
                    listener.onDeviceInfoMissing(live.get(i).first);
                }
            }
        }
    }

    @Override
    public void run() {
        if(manager.pendingRequests.isEmpty()) return;

        // The 200 ms pause lets requests queued in the meantime join this batch before the queue
        // is copied.
        try { Thread.sleep(200); } catch (InterruptedException e) { e.printStackTrace(); }

        // Copying and then clearing hands the current requests to this run; anything queued later
        // waits for the next run.
        List<Pair<String, DeviceInfoCache.DeviceInfoListener>> requests = new LinkedList<Pair<String, DeviceInfoCache.DeviceInfoListener>>();
        requests.addAll(manager.pendingRequests);
        manager.pendingRequests.clear();

        /*
            Collect the distinct device ids of all pending requests.
        */
        Set<String> missingDeviceIds = new HashSet<String>();
        for(int i = 0; i < requests.size(); i++) {
            missingDeviceIds.add(requests.get(i).first);
        }

        if(missingDeviceIds.size() > 0) {
            String[] deviceIds = missingDeviceIds.toArray(new String[missingDeviceIds.size()]);

            FriendListTask listTask = new FriendListTask();

            // Credentials are set only when the cache has a callback; otherwise the task runs
            // without them.
            if(manager.callback != null) {
                listTask.setCredentials(manager.callback);
            }

            listTask.setDeviceFilter(deviceIds, null, false);

            try {
                listTask.execute(manager.context, null);
            } catch (TaskCommand.BusyException | TaskCommand.ReuseException e) {
                Logger.logException(this, e);
            }

            // The result is read right after execute returns; on error nothing is saved, so each
            // request in the batch reports missing unless its device was already cached.
            if (!listTask.hasError()) {
                PeerDevice[] items = listTask.getDeviceItems();
                if(items != null) {
                    for(PeerDevice e : items) {
                        if(e == null) continue;

                        manager.saveDeviceInfo(e);
                    }
                }
            }
        }

        dispatchCallbacks(requests);
    }
}
