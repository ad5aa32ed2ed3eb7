/*
 * Periodic check that cancels a transfer with no progress for longer than the monitor's timeout.
 * It reposts itself on the manager's handler every delayMillis until it cancels something.
 */
package com.lanlazo.sdk.transfer.manager;

class TimeoutChecker implements Runnable {
    final SdkTransferManager.TransferMonitor monitor;

    TimeoutChecker(SdkTransferManager.TransferMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        boolean handled = false;
        if (monitor.timeoutMillis > 0) {
            // Example: with timeoutMillis 30000 and the last update 31000 ms ago, an unfinished
            // transfer is cancelled. A lastUpdate of 0 never times out.
            if ((monitor.lastUpdate > 0) && (System.currentTimeMillis() - monitor.lastUpdate) > monitor.timeoutMillis) {

                if ((monitor.transfer != null) && !monitor.transfer.isFinished()) {
                    monitor.transfer.cancelAll();
                    handled = true;
                }
            }
        }

        // Rescheduling stops after a cancel or when delayMillis is not positive.
        if (!handled && monitor.delayMillis > 0) {
            monitor.manager.handler.postDelayed(this, monitor.delayMillis);
        }
    }
}
