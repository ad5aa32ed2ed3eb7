package com.lanlazo.sdk.transfer.manager;

class KeepAliveRunnable implements Runnable {
    final SdkTransferManager manager;
    KeepAliveRunnable(SdkTransferManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Schedules itself again every 10 minutes before sending, so the loop keeps going until
        // stopPublishingNearby removes it.
        manager.handler.postDelayed(this, 10 * 60 * 1000);
        manager.startPublishingNearby(manager.executor);
    }
}
