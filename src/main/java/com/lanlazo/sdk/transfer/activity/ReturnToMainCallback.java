/*
 * Progress listener that, once every file of the transfer is done, detaches the receive screen's
 * listeners from the task, clears its task and opens ActivityActivity in place of the receive
 * screen.
 */
package com.lanlazo.sdk.transfer.activity;

import android.content.Intent;

import app.core.TransferTask;

class ReturnToMainCallback extends TransferTask.TransferProgressListener {
    final ReceiveActivity activity;

    ReturnToMainCallback(ReceiveActivity source) {
        activity = source;
    }

    @Override
    public void onAllFilesDone(TransferTask task) {
        task.removeProgressListener(activity.progressListener);
        task.removeListener(activity.stateListener);

        Intent intent = new Intent(activity.getApplicationContext(), ActivityActivity.class);
        activity.task = null;

        activity.startActivity(intent);
        activity.finish();
    }
}
