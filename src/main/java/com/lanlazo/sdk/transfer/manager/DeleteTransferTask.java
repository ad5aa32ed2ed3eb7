/*
 * Runnable that deletes one transfer id's rows from the transfer history table and then from the
 * received-box table; TransferManager.removeTransfer runs it on its database executor.
 */
package com.lanlazo.sdk.transfer.manager;

import app.store.db.ReceivedBoxTable;
import app.store.db.TransferHistoryTable;

class DeleteTransferTask implements Runnable {
    final TransferManager manager;
    final TransferHistoryTable transferTable;
    final String transferId;
    final ReceivedBoxTable receivedBoxTable;

    DeleteTransferTask(TransferManager mgr, TransferHistoryTable t, String id, ReceivedBoxTable r) {
        manager = mgr;
        transferTable = t;
        transferId = id;
        receivedBoxTable = r;
    }

    @Override
    public void run() {
        transferTable.delete(transferId);
        receivedBoxTable.delete(transferId);
    }
}
