/*
 * Posted to the manager's handler by SaveHistoryRunnable, it hands that runnable's transfer to the
 * manager's listeners on the handler's thread.
 */
package com.lanlazo.sdk.transfer.manager;

class NotifyPeerRunnable implements Runnable {
    final SaveHistoryRunnable task;

    NotifyPeerRunnable(SaveHistoryRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.manager.notifyListeners(task.transfer);
    }
}
