/*
 * Progress listener that sets monitor.lastUpdate to the current time on each start, progress,
 * file-started, file-done and all-done event. TimeoutChecker compares that timestamp against the
 * timeout to detect stalls. The first onProgressStart also schedules the monitor's check task.
 */
package com.lanlazo.sdk.transfer.manager;

import app.transfer.TransferTask.FileEntry;
import app.core.TransferTask;

class TransferActivityListener extends TransferTask.TransferProgressListener {
    final SdkTransferManager.TransferMonitor monitor;

    TransferActivityListener(SdkTransferManager.TransferMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onProgressStart(TransferTask task) {
        // Every override calls super first, so the base listener's behaviour runs before the
        // timestamp is refreshed.
        super.onProgressStart(task);
        monitor.lastUpdate = System.currentTimeMillis();

        // timedOut acts as a scheduled flag: it is set on the first start, so later starts never
        // post a second check task. A check is posted only when the timeout is positive, and it
        // runs after delayMillis.
        if (!monitor.timedOut) {
            monitor.timedOut = true;
            if (monitor.timeoutMillis > 0) {
                monitor.manager.handler.postDelayed(monitor.checkTask, monitor.delayMillis);
            }
        }
    }

    @Override
    public void onProgress(TransferTask task, int i, int j, int k, FileEntry entry) {
        super.onProgress(task, i, j, k, entry);
        monitor.lastUpdate = System.currentTimeMillis();
    }

    @Override
    public void onFileStarted(TransferTask task, int i, int j, FileEntry entry) {
        super.onFileStarted(task, i, j, entry);
        monitor.lastUpdate = System.currentTimeMillis();
    }

    @Override
    public void onAllFilesDone(TransferTask task) {
        super.onAllFilesDone(task);
        monitor.lastUpdate = System.currentTimeMillis();
    }

    @Override
    public void onFileDone(TransferTask task, int i, int j, FileEntry entry) {
        super.onFileDone(task, i, j, entry);
        monitor.lastUpdate = System.currentTimeMillis();
    }
}
