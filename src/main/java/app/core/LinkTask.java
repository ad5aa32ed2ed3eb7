/*
 * Turns a key or link into a receive, link-sharing or web-download transfer. setLink or setPattern
 * stores a "type" and a "key", and createTask maps the type to a concrete AuthenticatedUploadTask.
 * dispatchState forwards states 532 to 535 to LinkListener callbacks. When a task ends with error
 * 536, onTaskComplete requests a repeat and switches the type to link sharing, so the next created
 * task is a LinkSharingTask with the same key.
 */
package app.core;

import android.net.Uri;

import app.transfer.AuthenticatedUploadTask;
import app.transfer.BaseTask;
import app.transfer.LinkSharingTask;
import app.transfer.ReceiveTask;
import app.transfer.WebDownloadTask;

import java.util.regex.Pattern;

public class LinkTask extends TransferTask {

    public static abstract class LinkListener extends TransferStateListener {
        public void onExpired(LinkTask task) {}
        public void onFailed(LinkTask task) {}
        public void onFinished(LinkTask task) {}
        public void onCanceled(LinkTask task) {}
    }

    @Override
    public String getPeerDeviceId() {
        String peerDeviceId = super.getPeerDeviceId();

        // When the base class gives no id and the current task is a web download, the fixed id
        // "external_link" is used.
        if (peerDeviceId == null) {
            if (getCurrentTask() instanceof WebDownloadTask) {
                peerDeviceId = "external_link";
            }
        }

        return peerDeviceId;
    }

    protected AuthenticatedUploadTask createLink() {
        int type = (Integer) getParam("type");

        // The pairs 0/1, 2/3 and 4/5 map to ReceiveTask, LinkSharingTask and WebDownloadTask, and
        // the second of each pair also passes "uri". Type 6 is a pattern-filtered receive, and any
        // other type gives null.
        switch (type) {
            case 0:
                return new ReceiveTask(context, (String) getParam("key"));
            case 1:
                return new ReceiveTask(context, (String) getParam("key"), (Uri) getParam("uri"));
            case 2:
                return new LinkSharingTask(context, (String) getParam("key"));
            case 3:
                return new LinkSharingTask(context, (String) getParam("key"), (Uri) getParam("uri"));
            case 4:
                return new WebDownloadTask(context, (String) getParam("key"));
            case 5:
                return new WebDownloadTask(context, (String) getParam("key"), (Uri) getParam("uri"));
            case 6:
                return new ReceiveTask(context, (String) getParam("key"), (Pattern) getParam("file_pattern"));
            default:
                break;
        }
        return null;
    }

    @Override
    protected void handleTaskEvent(int tag, int state, Object data) {
        super.handleTaskEvent(tag, state, data);
    }

    @Override
    protected void onTaskComplete(BaseTask task) {
        super.onTaskComplete(task);

        // resetState and the new type make the repeat build a LinkSharingTask; for example, type 0
        // for a key becomes type 2, or 3 when a "uri" parameter is present.
        if (task.getErrorCode() == 536) {
            requestRepeat();
            resetState();
            setParam("type", getParams().containsKey("uri")
                    ? 3 : 2);
        }
    }

    /**
     * keyOrLink must be non-null. Any value containing "://" becomes a web download (type 4), and
     * anything else a plain receive (type 0).
     */
    public void setLink(String keyOrLink) {
        clearParams();
        setParam("type", keyOrLink.contains("://")
                ? 4 : 0);
        setParam("key", keyOrLink);
    }

    /**
     * Set link properties for the pattern.
     * */
    public void setPattern(String link, Pattern pattern) {
        clearParams();
        setParam("type", 6);
        setParam("key", link);
        setParam("file_pattern", pattern);
    }

    @Override
    protected void dispatchState(int tag, int state, Object data) {
        super.dispatchState(tag, state, data);

        for (StateListener stateListener : stateListeners) {
            if (stateListener instanceof LinkListener) {
                LinkListener l = (LinkListener) stateListener;

                // 532 to 535 map to finished, failed, canceled and expired; other states get no
                // LinkListener call.
                switch (state) {
                    case 532:
                        l.onFinished(this);
                        break;
                    case 533:
                        l.onFailed(this);
                        break;
                    case 534:
                        l.onCanceled(this);
                        break;
                    case 535:
                        l.onExpired(this);
                        break;
                }
            }
        }
    }

    @Override
    protected BaseTask createTask() {
        return createLink();
    }

}
