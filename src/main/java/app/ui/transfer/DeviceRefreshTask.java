/*
 * Main-thread second half of a scan: moves the collected devices into the fragment's shown list.
 */
package app.ui.transfer;

class DeviceRefreshTask implements Runnable {
    final DeviceScanTask owner;

    DeviceRefreshTask(DeviceScanTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.applyPendingDevices();
    }
}
