/*
 * startTransfer attaches this listener to each transfer, and it keeps the manager's list and
 * TransferListeners in step with the task's lifecycle. When the task finishes finished with result
 * code 0x0101, the listener records it through handleTransferEnd and scans media for receives;
 * every listener then gets onTransferRemoved.
 */
package com.lanlazo.sdk.transfer.manager;

import app.core.TaskCommand;
import app.core.TransferTask;

class TransferStateListener extends TaskCommand.Listener {
    final SdkTransferManager manager;

    TransferStateListener(SdkTransferManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStarted(TaskCommand task) {
        super.onStarted(task);

        TransferTask transfer = (TransferTask)task;
        // Index 0 keeps the newest transfer first, so getTransfer(0) returns the latest started
        // one.
        manager.transfers.add(0, transfer);

        for (SdkTransferManager.TransferListener l : manager.listeners)
            l.onTransferAdded(transfer);
    }

    @Override
    public void onFinished(TaskCommand task) {
        super.onFinished(task);
        TransferTask transfer = (TransferTask)task;
        // Any other outcome skips both history and media scanning.
        if (task.isFinished() && task.getResultCode() == 0x0101) {
            manager.handleTransferEnd(transfer);
            if (transfer.getTransferMode().isReceive())
                manager.scanMedia(transfer);
        }
        for (SdkTransferManager.TransferListener l : manager.listeners) {
            l.onTransferRemoved(transfer);
        }
    }
}
