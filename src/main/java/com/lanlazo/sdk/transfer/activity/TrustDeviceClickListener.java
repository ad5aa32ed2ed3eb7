/*
 * Runs when the user agrees to trust a device. The device is marked trusted, stored through the
 * SDK's database manager, and a short toast names it.
 */
package com.lanlazo.sdk.transfer.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lanlazo.sdk.transfer.manager.TransferManager;
import com.lanlazo.sdk.transfer.manager.TransferSdk;

import app.core.StringIds;
import app.store.db.RecentDeviceTable;

class TrustDeviceClickListener implements DialogInterface.OnClickListener {

	final ActivityActivity activity;
	final RecentDeviceTable.RecentDevice device;
	final String deviceName;

	TrustDeviceClickListener(ActivityActivity activity, RecentDeviceTable.RecentDevice device, String deviceName) {
		this.activity = activity;
		this.device = device;
		this.deviceName = deviceName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TransferManager manager = TransferSdk.getInstance().getDatabaseManager();
		// The flag is set before addDevice so that the stored record already carries it.
		device.setTrusted(true);
		manager.addDevice(device);

		// deviceName is supplied by whoever builds this listener and fills the format placeholder
		// in the toast string.
		Toast.makeText(activity, String.format(activity.getString(StringIds.toast_trusted_device_added), deviceName), Toast.LENGTH_SHORT).show();
	}

}
