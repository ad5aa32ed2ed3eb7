package com.lanlazo.sdk.transfer.manager;

import app.core.CallbackTask;
import app.core.TaskManager;
import app.core.TaskCommand;

class ServiceStartRunnable implements Runnable {
    final SdkTransferManager manager;
    ServiceStartRunnable(SdkTransferManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Starts a CallbackTask (version check) on the manager's executor. Busy and reuse errors are only printed, so
        // a failed start is never retried.
        CallbackTask task = new CallbackTask();
        task.setCredentials(manager.settingsProvider);
        try {
            task.start(manager.context, manager.executor);
        } catch (TaskCommand.BusyException e) {
            e.printStackTrace();
        } catch (TaskCommand.ReuseException e) {
            e.printStackTrace();
        }
    }
}
