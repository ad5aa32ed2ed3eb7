/*
 * Chooses which screen to open for the first transfer in the SDK transfer manager and starts it
 * from the notification service. Tasks tagged with activity UI mode open the send or receive
 * screen while running and ActivityActivity once finished. Every other task opens DummyActivity.
 * The Intent is built against the manager's context but started through the service.
 */
package com.lanlazo.sdk.transfer.manager;

import android.content.Intent;

import app.core.TransferTask;
import com.lanlazo.sdk.transfer.activity.ActivityActivity;
import com.lanlazo.sdk.transfer.activity.DummyActivity;
import com.lanlazo.sdk.transfer.activity.ReceiveActivity;
import com.lanlazo.sdk.transfer.activity.SendActivity;

class NotificationLauncher implements Runnable {
    final SdkTransferManager.NotificationIntentService service;

    NotificationLauncher(SdkTransferManager.NotificationIntentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Does nothing before TransferSdk.init or after release, because getInstance returns null
        // then.
        if (TransferSdk.getInstance() == null)
            return;

        SdkTransferManager tm = TransferSdk.getInstance().getTransferManager();
        // Expects at least one transfer in the list, and only the first one decides the screen.
        TransferTask task = tm.transfers.get(0);
        Intent i;

        // Only when the task carries SDK_UI_MODE equal to UI_MODE_ACTIVITY; a missing or different
        // value goes to DummyActivity.
        if (task.hasParam("SDK_UI_MODE") && task.getParam("SDK_UI_MODE").equals(SdkTransferManager.UiMode.UI_MODE_ACTIVITY)) {
            if (!task.isFinished()) {
                if (task.getTransferMode().isSend()) {
                    i = new Intent(tm.context, SendActivity.class);
                } else {
                    i = new Intent(tm.context, ReceiveActivity.class);
                }
                i.setAction(SdkTransferManager.ACTION_START_ACTIVITY_NAME);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                // A finished task opens ActivityActivity rather than the send or receive screen.
                i = new Intent(tm.context, ActivityActivity.class);
                i.setAction(SdkTransferManager.ACTION_START_ACTIVITY_NAME);
                // NEW_TASK is needed because the service is not an activity context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            // DummyActivity gets NEW_TASK but no action.
            i = new Intent(tm.context, DummyActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        service.startActivity(i);
    }
}
