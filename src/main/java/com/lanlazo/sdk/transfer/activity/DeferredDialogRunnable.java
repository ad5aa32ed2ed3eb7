package com.lanlazo.sdk.transfer.activity;

import core.engine.base.app.database.DeviceTable;

/**
 * Runs the trust prompt on the activity handler, away from the loader's callback thread.
 */
class DeferredDialogRunnable implements Runnable {

	final DeviceEventListener outer;
	final DeviceTable.RecentDevice device;

	DeferredDialogRunnable(DeviceEventListener outer, DeviceTable.RecentDevice device) {
		this.outer = outer;
		this.device = device;
	}

	@Override
	public void run() {
		final ActivityActivity activity = outer.activity;

		activity.askTrustDevice(device);
	}

}
