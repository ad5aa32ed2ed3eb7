/*
 * Builds the activity's full item list off the main thread. It adds received keys from the holder,
 * then transfer history records paired with their summaries, sorts the list newest first, and
 * posts it to the activity's handler for ListUpdater to install.
 */
package com.lanlazo.sdk.transfer.activity;

import app.store.db.ReceivedKeyTable;
import app.store.db.TransferHistoryTable;
import app.transfer2.TransferListHolder;
import app.transfer2.TransferListTask;

import java.util.Collections;
import java.util.List;

class ListLoader implements Runnable {

	final ActivityActivity activity;
	final TransferListHolder holder;

	ListLoader(ActivityActivity activity, TransferListHolder holder) {
		this.activity = activity;
		this.holder = holder;
	}

	@Override
	public void run() {
		List items = activity.createItemList();
		for (int i = 0, length = holder.getDeviceCount(); i < length; i++) {
			ReceivedKeyTable.ReceivedKey receivedKey = holder.getDevice(i);
			// A null device ends the loop early, so every later device is dropped as well.
			if (receivedKey == null) {
				break;
			}
			items.add(activity.new ReceivedKeyItem(receivedKey));
		}
		for (int i = 0, length = holder.getTransferCount(); i < length; i++) {
			TransferHistoryTable.TransferRecord transfer = holder.getTransfer(i);
			if (transfer == null) {
				break;
			}
			TransferListTask.ItemSummary info = holder.getSummary(i);
			// A transfer is added only together with the summary at the same index; the first
			// missing summary stops the loop.
			if (info == null) {
				break;
			}
			items.add(activity.new HistoryItem(transfer, info));
		}
		Collections.sort(items, new ItemComparator(this));
		activity.handler.post(new ListUpdater(this, items));
	}

}
