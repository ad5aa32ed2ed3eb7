/*
 * Runs a push-server probe as a PushTask while holding a partial wake lock for at most 30 seconds.
 * start acquires the lock, builds the task with the optional credentials and attaches a
 * ProbeEventListener. When the task reports a group 1 status, that listener calls startProbe with
 * the last device id it saw, which either releases the lock or queries the push key through a
 * PushKeyManager. ProbeResultHandler releases the lock on the result, forwards non-null key info
 * to the caller's ProbeCallback and leaves retry decisions to shouldRetry, which a subclass
 * overrides.
 */
package com.lanlazo.sdk.transfer.manager;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import app.transfer.AuthenticatedUploadTask;
import app.transfer.BaseTask;
import app.transfer.PushKeyQueryTask;
import app.transfer.PushTask;
import app.store.db.ReceivedKeyTable;

import com.lanlazo.sdk.transfer.manager.a.Component;
import com.lanlazo.sdk.transfer.manager.a.ComponentBase;

public class PushServerProbe {
    public interface ProbeCallback {
        void onProbeResult(PushKeyQueryTask.KeyInfo keyInfo);
    }

    private Context context;
    private ComponentBase environment;
    private PowerManager.WakeLock wakeLock;
    private PushTask probe;

    private ProbeCallback callback;
    /**
     * Timeout for the wake lock. acquire(30000) lets the system drop the lock after 30 seconds
     * even if release is never reached.
     */
    private final int timeoutMs = 30000;
    private AuthenticatedUploadTask.AuthCredentials listener;

    public PushServerProbe(Context context, AuthenticatedUploadTask.AuthCredentials listener) {
        this.context = context;
        this.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "notification");
        // Reference counted, so each acquire needs its own release; releaseWakeLock drops one
        // count per call.
        this.wakeLock.setReferenceCounted(true);
        this.listener = listener;
    }

    private void acquireWakeLock() {
        wakeLock.acquire(timeoutMs);
    }

    /**
     * Clears probe first so that a later start can run. A null or empty id skips the key query and
     * releases the wake lock at once; otherwise the lock stays held until ProbeResultHandler gets
     * a result.
     */
    private synchronized void startProbe(String deviceId) {
        probe = null;
        if (!TextUtils.isEmpty(deviceId)) {
            if (environment == null) {
                // Looked up once and kept, so later probes reuse the same component.
                environment = (ComponentBase) Component.findInstance(ComponentBase.class);
            }
            ReceivedKeyTable session = environment.getReceivedKeyTable();
            PushKeyManager pushKeyManager = new PushKeyManager(context, new ProbeResultHandler(), session, listener);
            pushKeyManager.queryPushKey(deviceId);
        } else {
            releaseWakeLock();
        }
    }

    private class ProbeEventListener implements BaseTask.StateListener {
        /**
         * Latest id carried by a group 110 status. It is read when the task reports a group 1
         * status, and stays null if no id arrived.
         */
        private String deviceId = null;

        @Override
        public void onStateChanged(int groupId, int statusId, Object data) {
            Intent intent;
            if (groupId == 110) {
                switch (statusId) {
                    case 28161:
                    case 28164: {
                        try {
                            // A payload that is not a String is logged and leaves the previous id
                            // in place.
                            deviceId = (String) data;
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    case 28166: {
                        try {
                            PushTask.DeviceRegistration registration = (PushTask.DeviceRegistration) data;
                            if (registration != null) {
                                // Announces the registration state in-process only, through
                                // LocalBroadcastManager.
                                intent = new Intent("PushServerProbeDaemon.ACTION_MYDEVICE_STATE_CHANGED");
                                intent.putExtra("PushServerProbeDaemon.EXTRA_DEVICE_ID", registration.getDeviceId());
                                intent.putExtra("PushServerProbeDaemon.EXTRA_MYDEVICE_REGISTERED", registration.isRegistered());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            }
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
            } else if (groupId == 1) {
                switch (statusId) {
                    case 257:
                        Log.e("WakefulPushServerProbe", "FINISHED SUCCESS");
                        break;
                    case 258:
                        Log.e("WakefulPushServerProbe", "FINISHED CANCEL");
                        break;
                    case 259:
                        Log.e("WakefulPushServerProbe", "FINISHED ERROR");
                        break;
                }
                // Runs after any group 1 status, including codes not logged above; the logs are
                // only diagnostic.
                startProbe(deviceId);
            } else if (groupId == 2) {
                if (statusId == 515) {
                    Log.e("WakefulPushServerProbe", "NETWORK ERROR OCCURS. SHOULD RESTART AS SOON AS THE NETWORK IS AVAILABLE.");
                }
            }
        }
    }

    /**
     * The isHeld guard keeps a call made after the timeout has already freed the lock from
     * throwing.
     */
    private void releaseWakeLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private class ProbeResultHandler extends TransferCallback {
        @Override
        public void onResult(PushKeyQueryTask.KeyInfo keyInfo) {
            // Released before the callback, even when the key info is null.
            releaseWakeLock();
            if (keyInfo != null && callback != null) {
                callback.onProbeResult(keyInfo);
            }
        }

        @Override
        public boolean shouldRetry(PushKeyQueryTask.KeyInfo keyInfo, ReceivedKeyTable.ReceivedKey key) {
            return PushServerProbe.this.shouldRetry(keyInfo, key);
        }
    }

    public boolean shouldRetry(PushKeyQueryTask.KeyInfo keyInfo, ReceivedKeyTable.ReceivedKey key) {
        throw null;
    }

    /**
     * Refuses to start while probe is non-null; startProbe sets it back to null once the task
     * reports a group 1 status, which allows the next start. Each start replaces the callback.
     */
    public synchronized void start(Context context, ProbeCallback callback) {
        if (probe != null) {
            Log.e("WakefulPushServerProbe", "probe(): Already Running. EXIT");
            return;
        }

        acquireWakeLock();

        this.callback = callback;
        this.probe = new PushTask(context, false);
        if (this.listener != null) {
            // Credentials are applied only when the constructor received them.
            this.probe.applyOptions(this.listener);
        }
        this.probe.setStateListener(new ProbeEventListener());
        this.probe.start2();
    }
}
