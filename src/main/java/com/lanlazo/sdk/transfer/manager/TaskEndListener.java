package com.lanlazo.sdk.transfer.manager;

import app.core.TaskCommand;

class TaskEndListener extends TaskCommand.Listener {
    final SdkNotificationManager.TransferNotification.TransferItem item;
    final SdkNotificationManager.TransferNotification notification;
    TaskEndListener(SdkNotificationManager.TransferNotification.TransferItem item, SdkNotificationManager.TransferNotification notification) {
        this.item = item;
        this.notification = notification;
    }

    @Override
    public void onFinished(TaskCommand task) {
        super.onFinished(task);
        // The task is finished now, so the refresh marks the item finished and lists it with a new time stamp.
        item.refresh();
    }
}
