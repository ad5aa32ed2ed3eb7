/*
 * Routes each transfer the manager announces into the notification manager's transfer
 * notification. The notification is created on the first added transfer, and removals leave it
 * untouched.
 */
package com.lanlazo.sdk.transfer.manager;

import app.core.TransferTask;

class NotificationTransferListener implements SdkTransferManager.TransferListener {
    final SdkNotificationManager manager;

    NotificationTransferListener(SdkNotificationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTransferAdded(TransferTask task) {
        if (manager.transferNotification == null)
            manager.transferNotification = manager.new TransferNotification();
        manager.transferNotification.addTransfer(task);
    }

    @Override
    public void onTransferRemoved(TransferTask task) {

    }
}
