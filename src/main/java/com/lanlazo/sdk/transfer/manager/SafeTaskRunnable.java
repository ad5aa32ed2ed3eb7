/*
 * Saves one recent-device entry into its table when run. Any Exception is printed and swallowed,
 * so run returns normally.
 */
package com.lanlazo.sdk.transfer.manager;

import app.store.db.RecentDeviceTable;

class SafeTaskRunnable implements Runnable {

    final TransferManager manager;
    final RecentDeviceTable target;
    /**
     * The RecentDevice record handed to target.save.
     */
    final RecentDeviceTable.RecentDevice listener;

    SafeTaskRunnable(TransferManager manager, RecentDeviceTable target, RecentDeviceTable.RecentDevice listener) {
        this.manager = manager;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            target.save(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
