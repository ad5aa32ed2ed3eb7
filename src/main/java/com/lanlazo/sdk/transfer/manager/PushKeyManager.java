/*
 * Looks up a push key and keeps what comes back as an unread received-key record. queryPushKey
 * builds a KeyInfoTask, adds credentials when it has them, and runs the task on the PushListener
 * pool with QueryPushKeyCallback attached. That callback passes the resulting KeyInfo, or null, to
 * storeAndNotify. storeAndNotify inserts and broadcasts the record when the TransferCallback's
 * shouldRetry allows it, then reports the result through onResult.
 */
package com.lanlazo.sdk.transfer.manager;

import android.content.Context;

import app.transfer.AuthenticatedUploadTask.AuthCredentials;
import app.transfer.PushKeyQueryTask.KeyInfo;
import app.core.KeyInfoTask;
import app.core.TaskManager;
import app.core.TaskCommand;
import app.store.db.ReceivedKeyTable;

public class PushKeyManager {
    Context context;
    TransferCallback callback;
    ReceivedKeyTable keyStore;
    AuthCredentials deviceInfo;

    public PushKeyManager(Context ctx, TransferCallback cb, ReceivedKeyTable store, AuthCredentials credentials) {
        context = ctx;
        callback = cb;
        keyStore = store;
        deviceInfo = credentials;
    }

    /**
     * Copies each KeyInfo field into a new record with read set to false. A null KeyInfo or a null
     * store saves nothing, but onResult still runs, so the caller also hears about failures.
     */
    void storeAndNotify(KeyInfo k) {
        if (k != null) {
            if (keyStore != null) {
                ReceivedKeyTable.ReceivedKey.ReceivedKeyBuilder b = new ReceivedKeyTable.ReceivedKey.ReceivedKeyBuilder();
                b.setKey(k.getKey());
                b.setSentAt(k.getSentTime());
                b.setExpireAt(k.getExpiresTime());
                b.setFileCount(k.getFileNumber());
                b.setFileSize(k.getFileSize());
                b.setComment(k.getComment());
                b.setThumbnail(k.getThumbnail());
                b.setDeviceId(k.getDeviceId());
                b.setDeviceName(k.getDeviceName());
                b.setProfileName(k.getProfileName());
                b.setOsType(k.getOsType());
                b.setRead(false);

                ReceivedKeyTable.ReceivedKey record = b.build();

                // The insert and the broadcast happen only when shouldRetry returns true for this
                // key and record. The callback must be non-null here and for onResult.
                if (callback.shouldRetry(k, record)) {
                    keyStore.insert(record);
                    ReceivedKeyTable.broadcastInserted(context, record);
                }
            }
        }
        callback.onResult(k);
    }

    public void queryPushKey(String key) {
        KeyInfoTask task = new KeyInfoTask();
        task.setKey(key);
        // Without credentials the task runs with whatever the KeyInfoTask defaults to.
        if (deviceInfo != null)
            task.setCredentials(deviceInfo);

        task.addListener(new QueryPushKeyCallback(this, task));

        // Busy and reuse exceptions are only printed, so queryPushKey returns normally whether or
        // not the task started.
        try {
            task.execute(context, TaskManager.getInstance().getExecutor(TaskManager.PoolType.PushListener));
        } catch (TaskCommand.BusyException e) {
            e.printStackTrace();
        } catch (TaskCommand.ReuseException e) {
            e.printStackTrace();
        }
    }
}
