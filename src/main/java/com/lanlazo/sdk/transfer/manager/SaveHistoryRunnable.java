/*
 * Records a completed transfer: it saves the received items, updates the peer's last-transfer
 * details, writes the transfer record, and then posts NotifyPeerRunnable to the manager's handler
 * so listeners are told on that thread.
 */
package com.lanlazo.sdk.transfer.manager;

import android.text.TextUtils;
import android.util.Log;

import app.core.TransferTask;

class SaveHistoryRunnable implements Runnable {

    final TransferManager manager;
    final TransferTask transfer;

    SaveHistoryRunnable(TransferManager manager, TransferTask transfer) {
        this.manager = manager;
        this.transfer = transfer;
    }

    @Override
    public void run() {
        // Runs only when the result code is 257 or the task reports it has finished. Otherwise
        // nothing is saved and no one is notified.
        if (transfer.getResultCode() == 257 || transfer.isFinished()) {
            manager.saveReceivedItems(transfer);
            // With an empty peer id, neither the profile nor the transfer record is written, but
            // listeners are still notified.
            if (!TextUtils.isEmpty(transfer.getPeerDeviceId())) {
                manager.profileManager.updateLastTransfer(transfer.getPeerDeviceId(),
                        transfer.getSessionId(),
                        transfer.getKey(),
                        transfer.getFinishTime());
                manager.saveTransferRecord(transfer);
            } else {
                Log.d("SdkDatabaseManager", "Peer device id is null.");
            }
            manager.handler.post(new NotifyPeerRunnable(this));
        }
    }
}
