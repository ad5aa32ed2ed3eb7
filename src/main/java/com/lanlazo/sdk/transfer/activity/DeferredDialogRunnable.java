/*
 * Carries an untrusted device from DeviceEventListener onto the activity's handler, where run()
 * asks the user whether to trust it.
 */
package com.lanlazo.sdk.transfer.activity;

import app.store.db.RecentDeviceTable;

class DeferredDialogRunnable implements Runnable {

	final DeviceEventListener outer;
	final RecentDeviceTable.RecentDevice device;

	DeferredDialogRunnable(DeviceEventListener outer, RecentDeviceTable.RecentDevice device) {
		this.outer = outer;
		this.device = device;
	}

	@Override
	public void run() {
		final ActivityActivity activity = outer.activity;

		activity.askTrustDevice(device);
	}

}
