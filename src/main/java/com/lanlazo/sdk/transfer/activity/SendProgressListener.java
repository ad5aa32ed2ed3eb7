/*
 * Removes itself from the task before finishing, so a later callback on the same task cannot reach
 * the closed activity.
 */
package com.lanlazo.sdk.transfer.activity;

import app.core.TransferTask;

/** Closes the send screen once every file has gone. */
class SendProgressListener extends TransferTask.TransferProgressListener {
    final SendActivity activity;

    SendProgressListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllFilesDone(TransferTask task) {
        task.removeProgressListener(this);
        activity.finish();
    }
}
