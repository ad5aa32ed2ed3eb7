/*
 * Looks up details for one key with PushKeyQueryTask. The key must be set before the task is
 * created, and results are read from slot 256 of the current task.
 */
package app.core;

import android.text.TextUtils;

import app.core.TaskCommand;
import app.transfer.BaseTask;
import app.transfer.PushKeyQueryTask;

/**
 * queries for information about a key task.
 * */
public class KeyInfoTask extends TaskCommand {

    /**
     * Throws NullPointerException when no info was returned; call hasKeyInfo first to avoid it.
     */
    public PushKeyQueryTask.KeyInfo getKeyInfo() {
        PushKeyQueryTask.KeyInfo keyInfo =  (PushKeyQueryTask.KeyInfo) getCurrentTask().getResult(256);
        if (keyInfo == null) {
            throw new NullPointerException("KeyInfo is null.");
        }
        return keyInfo;
    }

    public boolean hasKeyInfo() {
        return getCurrentTask().getResult(256) != null;
    }

    public void setKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            setParam("key", key);
        }
    }

    @Override
    protected BaseTask createTask() {
        String key = hasParam("key") ? (String) getParam("key") : null;

        // An empty or never-set key fails here, since setKey ignores empty input.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("key == null");
        }
        return new PushKeyQueryTask(context, key);
    }

}
