package com.lanlazo.sdk.transfer.activity;

import com.lanlazo.sdk.transfer.manager.DeviceInfoLoader;

import core.engine.base.app.database.DeviceTable;

/**
 * Asks about trusting a device only when it is loaded and not yet trusted; failures are ignored.
 */
class DeviceEventListener implements DeviceInfoLoader.DeviceInfoListener {

	final ActivityActivity activity;

	DeviceEventListener(ActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(String key) {

	}

	@Override
	public void onLoaded(String key, DeviceTable.RecentDevice device) {
		if (!device.isTrusted()) {
			activity.handler.post(new DeferredDialogRunnable(this, device));
		}
	}

}
