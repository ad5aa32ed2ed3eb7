/*
 * Keeps recent peer-device rows in an in-memory LRU cache of up to 500 entries, backed by the
 * recent-device table reached through the SDK's database manager. saveDeviceInfo writes a peer's
 * fields to the table, reads the stored row back, caches it and pushes it to the registered
 * listeners in priority order. notifyListeners with a single listener answers at once from the
 * cache; on a miss it queues the request and hands queryRunnable to the QueryDeviceInfo executor.
 * onAttach must run before any of these, because it sets the database, the listener list, the
 * request queue and the executor.
 */
package com.lanlazo.sdk.transfer.manager;

import android.content.ContentValues;
import android.util.LruCache;
import android.util.Pair;

import app.transfer.AuthenticatedUploadTask;
import app.transfer.PeerDevice;
import app.core.TaskManager;
import app.store.db.RecentDeviceTable;

import com.lanlazo.sdk.transfer.manager.a.Component;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

public class DeviceInfoCache extends Component {

    /**
     * Ordering rank for listeners: notifyListeners calls every High listener before any Middle
     * one, and every Middle one before any Low one.
     */
    public enum Priority { High, Middle, Low }

    public interface DeviceInfoListener {
        void onDeviceInfoReady(String deviceId, RecentDeviceTable.RecentDevice device);
        void onDeviceInfoMissing(String deviceId);
    }

    /**
     * Built once with this cache and submitted to the executor again on every lookup that misses.
     */
    private Runnable queryRunnable = new PendingCallbackDispatcher(this);

    /**
     * Bounded by entry count: once 500 rows are held, a put of a new id evicts the least recently
     * used entry.
     */
    LruCache<String, RecentDeviceTable.RecentDevice> cache = new LruCache<>(500);
    /**
     * Device-id and listener pairs left behind by cache misses. A concurrent queue, so callers can
     * offer to it without taking a lock. Null until onAttach.
     */
    ConcurrentLinkedQueue<Pair<String, DeviceInfoListener>> pendingRequests;
    /**
     * Priority and listener pairs, iterated under this list's own monitor. Null until onAttach.
     */
    private LinkedList<Pair<Priority, DeviceInfoListener>> listeners;
    private TransferManager database;
    private ExecutorService executor;

    AuthenticatedUploadTask.AuthCredentials callback;

    public DeviceInfoCache() {
        super(true);
    }

    /**
     * Writes the row, then reads it back so the cache and the listeners get exactly what the table
     * holds, including the modified_date stamped here with the current time.
     */
    void saveDeviceInfo(PeerDevice info) {
        ContentValues values = new ContentValues();
        values.put(RecentDeviceTable.RecentDeviceColumn.device_id.toString(), info.getDeviceId());
        values.put(RecentDeviceTable.RecentDeviceColumn.device_name.toString(), info.getDeviceName());
        values.put(RecentDeviceTable.RecentDeviceColumn.os_type.toString(), info.getOsType());
        values.put(RecentDeviceTable.RecentDeviceColumn.profile_name.toString(), info.getProfileName());
        values.put(RecentDeviceTable.RecentDeviceColumn.has_push_id.toString(), info.hasPushId());
        values.put(RecentDeviceTable.RecentDeviceColumn.modified_date.toString(), System.currentTimeMillis());

        database.getRecentDeviceTable().updateByDeviceId(values);

        RecentDeviceTable.RecentDevice temp = database.getRecentDeviceTable().findByDeviceId(info.getDeviceId());
        cache.put(info.getDeviceId(), temp);

        notifyListeners(info.getDeviceId(), temp);
    }

    /**
     * Reads the cache only and never the table, so a device not yet cached gives null. A null id
     * returns null instead of reaching LruCache, which rejects null keys.
     */
    public RecentDeviceTable.RecentDevice getDeviceInfo(String deviceId) {
        return deviceId != null ? cache.get(deviceId) : null;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Attach fails outright when the SDK has no database manager, since every write path here
        // needs it.
        database = TransferSdk.getInstance().getDatabaseManager();
        if (database == null) {
            throw new IllegalStateException();
        }
        listeners = new LinkedList<>();
        pendingRequests = new ConcurrentLinkedQueue<>();
        // Cache misses are resolved on this pool, off the caller's thread.
        executor = TaskManager.getInstance().getExecutor(TaskManager.PoolType.QueryDeviceInfo);
    }

    public void setCallback(AuthenticatedUploadTask.AuthCredentials callback) {
        this.callback = callback;
    }

    /**
     * Caches a row the caller already holds, without touching the table or notifying any listener.
     */
    public void cacheDeviceInfo(RecentDeviceTable.RecentDevice device) {
        if (cache != null) {
            cache.put(device.getDeviceId(), device);
        }
    }

    // Listeners are notified in priority order: High, then Middle, then Low.
    protected void notifyListeners(String deviceId, RecentDeviceTable.RecentDevice device) {
        // A null row notifies nobody.
        if (device != null) {
            synchronized (listeners) {
                // Three passes over one list keep insertion order within each priority. For
                // example, listeners added as Low A, High B and Middle C are called B, C, A. Every
                // callback runs while the list's lock is held.
                for (Pair<Priority, DeviceInfoListener> listener : listeners) {
                    if (listener.first == Priority.High) {
                        listener.second.onDeviceInfoReady(deviceId, device);
                    }
                }
                for (Pair<Priority, DeviceInfoListener> listener : listeners) {
                    if (listener.first == Priority.Middle) {
                        listener.second.onDeviceInfoReady(deviceId, device);
                    }
                }
                for (Pair<Priority, DeviceInfoListener> listener : listeners) {
                    if (listener.first == Priority.Low) {
                        listener.second.onDeviceInfoReady(deviceId, device);
                    }
                }
            }
        }
    }

    /**
     * Serves one listener: synchronously on a cache hit, otherwise by queueing the pair and
     * scheduling queryRunnable. A null id does nothing, and the listener is never called.
     */
    public void notifyListeners(String deviceId, DeviceInfoListener listener) {
        if (deviceId != null) {
            RecentDeviceTable.RecentDevice device = getDeviceInfo(deviceId);
            if (device != null) {
                listener.onDeviceInfoReady(deviceId, device);
            } else {
                pendingRequests.offer(Pair.create(deviceId, listener));
                // Each miss submits the same runnable again.
                executor.execute(queryRunnable);
            }
        }
    }

    /**
     * Only the last-transfer columns and the device id are written. Built-in ids, which have no
     * row in the table, are skipped.
     */
    public void updateLastTransfer(String deviceId, String transferId, String message, long time) {
        if (!RecentDeviceTable.isBuiltInId(deviceId)) {
            ContentValues values = new ContentValues();
            values.put(RecentDeviceTable.RecentDeviceColumn.device_id.toString(), deviceId);
            values.put(RecentDeviceTable.RecentDeviceColumn.last_transfer_id.toString(), transferId);
            values.put(RecentDeviceTable.RecentDeviceColumn.last_transfer_message.toString(), message);
            values.put(RecentDeviceTable.RecentDeviceColumn.last_transfer_time.toString(), time);
            // The cache is not touched, so a cached row keeps its older last-transfer values until
            // it is stored again.
            database.getRecentDeviceTable().updateByDeviceId(values);
        }
    }
}
