/*
 * Deletes one received-key record by id when run. Any Exception is caught and printed, so run
 * returns normally and the thread running it continues.
 */
package com.lanlazo.sdk.transfer.manager;

import app.store.db.ReceivedKeyTable;

class SafeLongRunnable implements Runnable {

    final TransferManager manager;
    final ReceivedKeyTable store;
    /**
     * Used as the id passed to deleteById.
     */
    final long timestamp;

    SafeLongRunnable(TransferManager manager, ReceivedKeyTable store, long timestamp) {
        this.manager = manager;
        this.store = store;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        try {
            store.deleteById(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
