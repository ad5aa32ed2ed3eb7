/*
 * Turns a finished KeyInfoTask into a KeyInfo, or null, and passes it to
 * PushKeyManager.storeAndNotify, logging the canceled and error outcomes.
 */
package com.lanlazo.sdk.transfer.manager;

import android.util.Log;

import app.transfer.PushKeyQueryTask.KeyInfo;
import app.core.KeyInfoTask;
import app.core.TaskCommand;

class QueryPushKeyCallback extends TaskCommand.Listener {
    final PushKeyManager manager;
    final KeyInfoTask task;

    QueryPushKeyCallback(PushKeyManager manager, KeyInfoTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void onFinished(TaskCommand command) {
        int result = command.getResultCode();
        KeyInfo info = null;

        // 258 and 259 are the canceled and error statuses
        switch(result) {
            // Only code 257 can produce key info, and only if the task has some. Any other code,
            // logged or not, leaves info null.
            case 257:
                if (task.hasKeyInfo())
                    info = task.getKeyInfo();
                break;
            case 258:
                Log.d("QueryKey", "QueryPushKeyCommand was canceled.");
                break;
            case 259:
                Log.d("QueryKey", "QueryPushKeyCommand finished with a error.");
                break;
        }
        // Runs for every result code, so the manager's callback always gets a value, null on
        // failure.
        manager.storeAndNotify(info);
    }
}
