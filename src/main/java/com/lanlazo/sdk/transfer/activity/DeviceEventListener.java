/*
 * Receives device lookups from DeviceInfoCache. For a device not yet trusted, it posts a request
 * to the activity's handler so the trust dialog opens on that handler's thread.
 */
package com.lanlazo.sdk.transfer.activity;

import com.lanlazo.sdk.transfer.manager.DeviceInfoCache;

import app.store.db.RecentDeviceTable;

class DeviceEventListener implements DeviceInfoCache.DeviceInfoListener {

	final ActivityActivity activity;

	DeviceEventListener(ActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeviceInfoMissing(String key) {

	}

	@Override
	public void onDeviceInfoReady(String key, RecentDeviceTable.RecentDevice device) {
		if (!device.isTrusted()) {
			activity.handler.post(new DeferredDialogRunnable(this, device));
		}
	}

}
