package com.lanlazo.sdk.transfer.activity;

import core.engine.base.app.database.DeviceTable;

/**
 * Binds a loaded device only if the card still shows the same item.
 */
class ItemMatchRunnable implements Runnable {

	final ActivityActivity.CardViewHolder.InfoListener outer;
	final String key;
	final DeviceTable.RecentDevice device;

	ItemMatchRunnable(ActivityActivity.CardViewHolder.InfoListener outer, String key, DeviceTable.RecentDevice device) {
		this.outer = outer;
		this.key = key;
		this.device = device;
	}

	@Override
	public void run() {
		ActivityActivity.ListItem item = outer.this$1.getBoundItem();
		// The == compares string identity, so an equal key held in a different String object does
		// not bind.
		if (item != null && key == item.getKey()) {
			outer.this$1.bindDevice(device);
		}
	}

}
