/*
 * Applies a looked-up device to a card on the handler thread. It does so only if the card still
 * shows an item whose key is the same object the lookup was started for, because the holder may
 * have been rebound in the meantime.
 */
package com.lanlazo.sdk.transfer.activity;

import app.store.db.RecentDeviceTable;

class ItemMatchRunnable implements Runnable {

	final ActivityActivity.CardViewHolder.InfoListener outer;
	final String key;
	final RecentDeviceTable.RecentDevice device;

	ItemMatchRunnable(ActivityActivity.CardViewHolder.InfoListener outer, String key, RecentDeviceTable.RecentDevice device) {
		this.outer = outer;
		this.key = key;
		this.device = device;
	}

	@Override
	public void run() {
		ActivityActivity.ListItem item = outer.holder.getBoundItem();
		if (item != null && key == item.getKey()) {
			outer.holder.bindDevice(device);
		}
	}

}
