/*
 * Writes one changed transfer record back to the history table when run. Any Exception is printed
 * and swallowed, so run returns normally.
 */
package com.lanlazo.sdk.transfer.manager;

import app.store.db.TransferHistoryTable;

class SafeUpdateRunnable implements Runnable {

    final TransferManager manager;
    final TransferHistoryTable target;
    /**
     * The TransferRecord passed to target.update.
     */
    final TransferHistoryTable.TransferRecord listener;

    SafeUpdateRunnable(TransferManager manager, TransferHistoryTable target, TransferHistoryTable.TransferRecord listener) {
        this.manager = manager;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            target.update(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
