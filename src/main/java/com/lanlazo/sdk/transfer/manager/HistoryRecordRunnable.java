/*
 * Runs on the Database pool after a successful transfer when only device history is recorded. It
 * writes the peer device id, session id, key and finish time to the profile manager and to the
 * recent-device table, and does nothing once the SDK instance is gone.
 */
package com.lanlazo.sdk.transfer.manager;

import app.core.TransferTask;

class HistoryRecordRunnable implements Runnable {

    final SdkTransferManager manager;
    final TransferTask transfer;

    HistoryRecordRunnable(SdkTransferManager manager, TransferTask transfer) {
        this.manager = manager;
        this.transfer = transfer;
    }

    @Override
    public void run() {
        if (TransferSdk.getInstance() == null)
            return;
        // Both stores get the same four values, so the profile and the recent-device list agree.
        TransferSdk.getInstance().getProfileManager().updateLastTransfer(transfer.getPeerDeviceId(), transfer.getSessionId(),
                transfer.getKey(), transfer.getFinishTime());
        TransferSdk.getInstance().getDatabaseManager().getRecentDeviceTable().updateTransfer(transfer.getPeerDeviceId(), transfer.getSessionId(),
                transfer.getKey(), transfer.getFinishTime());

    }
}
