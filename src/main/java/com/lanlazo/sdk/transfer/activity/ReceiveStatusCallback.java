/*
 * Task listener for the receive screen's transfer: on start it records the task and attaches the
 * screen's progress listener, and on finish it clears the task and either shows an error panel or
 * moves on to ActivityActivity.
 */
package com.lanlazo.sdk.transfer.activity;

import android.content.Intent;
import android.view.View;

import app.core.StringIds;
import app.core.TaskCommand;
import app.core.TransferTask;

class ReceiveStatusCallback extends TaskCommand.Listener {
    final ReceiveActivity activity;

    ReceiveStatusCallback(ReceiveActivity source) {
        activity = source;
    }

    @Override
    public void onStarted(TaskCommand task) {
        super.onStarted(task);

        // The activity holds the running task from here until onFinished resets it to null.
        activity.task = task;
        ((TransferTask) task).addProgressListener(activity.progressListener);
    }

    @Override
    public void onFinished(TaskCommand task) {
        super.onFinished(task);

        activity.task = null;

        if (task.hasError()) {
            activity.dismissProgress();

            String errorMessage;
            // Four known codes map to dedicated messages; any other code is passed as the format
            // argument of the generic sdk_transfer_error_with_code message.
            switch (task.getLastErrorCode()) {
                case 532:
                    errorMessage = activity.getString(StringIds.sdk_message_invalid_key);
                    break;
                case 533:
                    errorMessage = activity.getString(StringIds.sdk_invalid_download_path);
                    break;
                case 534:
                    errorMessage = activity.getString(StringIds.sdk_storage_full);
                    break;
                case 524:
                    errorMessage = activity.getString(StringIds.sdk_transfer_error_bypeer);
                    break;
                default:
                    errorMessage = String.format(activity.getString(StringIds.sdk_transfer_error_with_code), task.getLastErrorCode());
                    break;
            }

            // The error panel replaces the progress panel, and the screen stays open so the
            // message remains visible.
            activity.errorText.setText(errorMessage);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.GONE);
        } else {
            // On success the activity list opens and this screen finishes, so Back does not return
            // to it.
            Intent intent = new Intent(activity.getApplicationContext(), ActivityActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
