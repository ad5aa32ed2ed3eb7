/*
 * Builds the device list when run, then posts the refresh to the fragment's main-looper handler so
 * views update on the main thread.
 */
package app.ui.transfer;

class DeviceScanTask implements Runnable {
    final SendToDeviceFragment fragment;

    DeviceScanTask(SendToDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.collectDevices();
        fragment.handler.post(new DeviceRefreshTask(this));
    }
}
