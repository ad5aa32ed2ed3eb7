/*
 * Runs on the activity's handler and passes the sorted list from ListLoader to the activity's
 * setItems.
 */
package com.lanlazo.sdk.transfer.activity;

import java.util.List;

class ListUpdater implements Runnable {

	final ListLoader loader;
	final List items;

	ListUpdater(ListLoader loader, List items) {
		this.loader = loader;
		this.items = items;
	}

	@Override
	public void run() {
		loader.activity.setItems(items);
	}

}
