/*
 * Opens a screen for the notification manager's latest transfer. The transfer's stored UI mode
 * picks the activity; with no SDK instance, no notification or no transfer, nothing opens.
 */
package com.lanlazo.sdk.transfer.manager;

import android.content.Intent;

import app.core.TaskCommand;

import com.lanlazo.sdk.transfer.activity.ActivityActivity;
import com.lanlazo.sdk.transfer.activity.DummyActivity;

class StartActivityRunnable implements Runnable {
    final SdkNotificationManager.TransferIntentService service;
    StartActivityRunnable(SdkNotificationManager.TransferIntentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (TransferSdk.getInstance() == null)
            return;
        SdkNotificationManager manager = TransferSdk.getInstance().getNotificationManager();
        TaskCommand task = null;
        if (manager.transferNotification != null)
            task = manager.transferNotification.getLatestTransfer();
        if (task != null) {
            Intent intent;
            // A missing mode or UI_MODE_DIALOG leads to DummyActivity; only UI_MODE_ACTIVITY leads
            // to ActivityActivity.
            if (task.hasParam("SDK_UI_MODE") && task.getParam("SDK_UI_MODE").equals(SdkTransferManager.UiMode.UI_MODE_ACTIVITY))
                intent = new Intent(manager.context, ActivityActivity.class);
            else
                intent = new Intent(manager.context, DummyActivity.class);

            // NEW_TASK is required because the activity is started from a service context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
        }
    }
}
