/*
 * Keeps one notification item in step with its transfer's progress and redraws the notification
 * text on each update.
 */
package com.lanlazo.sdk.transfer.manager;

import app.core.TransferTask;
import app.transfer.TransferTask.FileEntry;

class ProgressListener extends TransferTask.TransferProgressListener {
    final SdkNotificationManager.TransferNotification.TransferItem item;
    final SdkNotificationManager.TransferNotification notification;
    ProgressListener(SdkNotificationManager.TransferNotification.TransferItem item, SdkNotificationManager.TransferNotification notification) {
        this.item = item;
        this.notification = notification;
    }

    @Override
    public void onProgress(TransferTask task, int progress, int size, int index, FileEntry file) {
        super.onProgress(task, progress, size, index, file);
        // Only an item not yet marked finished is refreshed.
        if(!item.isFinished())
            item.refresh();
        // This is an integer percent computed with the multiply first, so 30 of 120 gives 3000/120
        // = 25 rather than truncating 30/120 to 0.
        item.progress = 100 * progress / size;
        item.notification.refreshText();
    }
}
