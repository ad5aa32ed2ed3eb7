/*
 * Receives finish and error callbacks from the device list holder; both are empty, so neither
 * outcome changes the fragment.
 */
package app.ui.transfer;

import app.transfer2.TaskHolder.TaskCallback;

class DeviceEventListener implements TaskCallback {
    final SendToDeviceFragment fragment;

    DeviceEventListener(SendToDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(boolean success) { }

    @Override
    public void onError(String errorType) { }
}
