/*
 * Uploads files through MultiFileUpload and watches the transfer for expiry. Callers store a
 * "type" plus matching parameters, and createTask picks the MultiFileUpload constructor from them.
 * An updated key stamps an expire time and, for direct transfers, arms a Timer, while an updated
 * file list disarms it. If the timer fires before the task finishes, event 525 is fed back through
 * handleTaskEvent and all work is cancelled. dispatchState turns states 532 and 525 into listener
 * callbacks.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import app.core.TransferType;
import app.transfer.BaseTask;

import app.transfer.MultiFileUpload;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static app.transfer.TransferTask.SERVICE_PREPARING_UPDATED_FILE_LIST;
import static app.transfer.TransferTask.SERVICE_PREPARING_UPDATED_KEY;

/**
 * the commonly used file upload operation.
 * */
public class FileUploadTask extends TransferTask {

    /**
     * send operation event callback.
     * */
    public static abstract class FileUploadListener extends TransferTask.TransferStateListener {

        public void onFinished(FileUploadTask task) {}

        public void onTimedOut(FileUploadTask task){}
    }

    /**
     * Set only through setPeerDeviceId; while it is null, the base class value is used.
     */
    private String peerDeviceId;
    /**
     * Timer armed by assignTimeoutHandler; it is set to null when a file list update cancels it.
     */
    private Timer timer;
    /**
     * Set by the timer callback when the expire time passes before the task has finished.
     */
    private boolean timedOut;

    /**
     * returns the peer device id associated with this task.
     * */
    @Override
    public String getPeerDeviceId() {
        // An id set through setPeerDeviceId overrides the one from the base class.
        return peerDeviceId != null ? peerDeviceId : super.getPeerDeviceId();
    }

    /**
     * Both null and empty ids are rejected with IllegalArgumentException.
     */
    public void setPeerDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            throw new IllegalArgumentException("id == null");
        }
        peerDeviceId = deviceId;
    }

    /**
     * Reads result slot 4096 and yields null when that result is absent.
     */
    public String getLink() {
        return (String) getResultOr(4096, null);
    }

    /**
     * Clearing first keeps parameters from an earlier setup, such as a thumbnail or key, from
     * reaching createTask; type 7 selects the file list plus mode constructor.
     */
    public void setFileList(List<MultiFileUpload.UploadSource> fileList, app.transfer.TransferTask.TransferMode mode) {
        clearParams();
        setParam("type", 7);
        setParam("file_list", fileList);
        setParam("mode", mode);
    }

    @Override
    protected void dispatchState(int tag, int state, Object data) {
        super.dispatchState(tag, state, data);

        for (StateListener stateListener : stateListeners) {
            if (stateListener instanceof FileUploadListener) {
                FileUploadListener l = (FileUploadListener) stateListener;

                // Only 532 and 525 are mapped here; other states reach listeners only through the
                // base dispatch.
                switch (state) {
                    case 532:
                        l.onFinished(this);
                        break;

                    case 525:
                        l.onTimedOut(this);
                        break;
                }
            }
        }
    }

    @Override
    protected void handleTaskEvent(int tag, int code, Object data) {
        super.handleTaskEvent(tag, code, data);

        switch (code) {
            // The deadline is now plus the key lifetime, so a 30 second lifetime at time T gives T
            // + 30000 ms; only DIRECT transfers get a timer to enforce it.
            case SERVICE_PREPARING_UPDATED_KEY:
                setExpireTime(getTimeout() + System.currentTimeMillis());
                if (getTransferType().equals(TransferType.DIRECT)) {
                    assignTimeoutHandler();
                }
                break;
            case SERVICE_PREPARING_UPDATED_FILE_LIST:
                // A file list update disarms the pending timeout, and timer is nulled so a later
                // key update creates a fresh one.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                break;
        }
    }

    /**
     * Any earlier timer is cancelled before a new one is created, so only one timer stays
     * scheduled.
     */
    private void assignTimeoutHandler() {
        if (timer != null) {
            timer.cancel();
        }
        // Kept in a final local so the callback cancels this exact timer even if the field is
        // later replaced or nulled.
        final Timer t = new Timer(false);
        timer = t;
        // The delay is clamped at zero because Timer rejects negative delays; a deadline passed
        // 200 ms ago gives -200, which becomes 0 and fires at once.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                t.cancel();
                // A task that finished in time is left alone; otherwise the 525 event goes through
                // handleTaskEvent before cancelAll stops the work.
                if (!isFinished()) {
                    timedOut = true;
                    handleTaskEvent(2, 525, null);
                    cancelAll();
                }
            }
        }, Math.max(0L, getExpireTime() - System.currentTimeMillis()));
    }

    /**
     * Returns the transfer timeout time.
     * */
    public long getTimeout() {
        // The key's lifetime in seconds, multiplied by 1000, so 30 becomes 30000.
        return (Long) getResultOr(4098, defaultExpireSeconds) * 1000L;
    }

    @Override
    protected BaseTask createTask() {

        // The type chooses the constructor. 0 to 5 take the File array under "file_array", and 6
        // to 11 take the UploadSource list under "file_list". Within each group the order is:
        // source only, plus mode, plus thumbnail bytes, plus bytes and key, plus thumbnail uri,
        // plus uri and key.
        switch ((Integer) getParam("type")) {
            case 0:
                // array task
                return new MultiFileUpload(context, (File[]) getParam("file_array"));
            case 1:
                return new MultiFileUpload(context, (File[]) getParam("file_array"), (app.transfer.TransferTask.TransferMode) getParam("mode"));

            case 2:
                // thumb info
                return new MultiFileUpload(context, (File[]) getParam("file_array"), (app.transfer.TransferTask.TransferMode) getParam("mode"),
                        (byte[]) getParam("thumbnail_data"));
            case 3:
                return new MultiFileUpload(context, (File[]) getParam("file_array"), (app.transfer.TransferTask.TransferMode) getParam("mode"),
                        (byte[]) getParam("thumbnail_data"), (String) getParam("key"));

            case 4:
                return new MultiFileUpload(context, (File[]) getParam("file_array"), (app.transfer.TransferTask.TransferMode) getParam("mode"),
                        (Uri) getParam("thumbnail_uri"));
            case 5:
                return new MultiFileUpload(context, (File[]) getParam("file_array"), (app.transfer.TransferTask.TransferMode) getParam("mode"),
                        (Uri) getParam("thumbnail_uri"), (String) getParam("key"));

            case 6:
                return new MultiFileUpload(context, (List<MultiFileUpload.UploadSource>) getParam("file_list"));
            case 7:
                return new MultiFileUpload(context, (List<MultiFileUpload.UploadSource>) getParam("file_list"), (app.transfer.TransferTask.TransferMode) getParam("mode"));

            case 8:
                return new MultiFileUpload(context, (List<MultiFileUpload.UploadSource>) getParam("file_list"), (app.transfer.TransferTask.TransferMode) getParam("mode"),
                        (byte[]) getParam("thumbnail_data"));
            case 9:
                return new MultiFileUpload(context, (List<MultiFileUpload.UploadSource>) getParam("file_list"), (app.transfer.TransferTask.TransferMode) getParam("mode"),
                        (byte[]) getParam("thumbnail_data"), (String) getParam("key"));

            case 10:
                return new MultiFileUpload(context, (List<MultiFileUpload.UploadSource>) getParam("file_list"), (app.transfer.TransferTask.TransferMode) getParam("mode"),
                        (Uri) getParam("thumbnail_uri"));
            case 11:
                return new MultiFileUpload(context, (List<MultiFileUpload.UploadSource>) getParam("file_list"), (app.transfer.TransferTask.TransferMode) getParam("mode"),
                        (Uri) getParam("thumbnail_uri"), (String) getParam("key"));

            default:
                return null;
        }
    }
}
