package com.lanlazo.sdk.transfer.manager;

import app.core.TaskManager.Commands.TransferTask;

class HistoryRecordRunnable implements Runnable {

    final SdkTransferManager manager;
    final TransferTask transfer;

    HistoryRecordRunnable(SdkTransferManager manager, TransferTask transfer) {
        this.manager = manager;
        this.transfer = transfer;
    }

    @Override
    public void run() {
        // Runs on the Database pool and does nothing once the SDK is gone. The same device record
        // is written to both the profile manager and the recent-device table.
        if (TransferSdk.getInstance() == null)
            return;
        TransferSdk.getInstance().getProfileManager().updateDevice(transfer.getDeviceId(), transfer.getKey(),
                transfer.getDeviceName(), transfer.getFinishTime());
        TransferSdk.getInstance().getDatabaseManager().getRecentDeviceTable().insertDevice(transfer.getDeviceId(), transfer.getKey(),
                transfer.getDeviceName(), transfer.getFinishTime());

    }
}
