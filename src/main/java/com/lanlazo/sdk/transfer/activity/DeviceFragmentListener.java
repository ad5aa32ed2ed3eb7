/*
 * Bridges the device tab to the send screen through the pager adapter's activity field. The picked
 * device id is passed straight to sendToKey as its target.
 */
package com.lanlazo.sdk.transfer.activity;

import app.ui.transfer.SendToDeviceFragment;

/** A device picked on the device tab gets the files sent to it. */
class DeviceFragmentListener implements SendToDeviceFragment.OnDeviceSelectedListener {
    final SendActivity.SendPagerAdapter adapter;

    DeviceFragmentListener(SendActivity.SendPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDeviceSelected(String deviceId) {
        adapter.activity.sendToKey(deviceId);
    }
}
