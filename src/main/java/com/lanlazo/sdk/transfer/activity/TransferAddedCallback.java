/*
 * Listens for a task started from a received-key row and replaces that row with a TransferItem. It
 * removes itself on the first start, so it acts only once.
 */
package com.lanlazo.sdk.transfer.activity;

import app.core.TaskCommand;
import app.core.TransferTask;

class TransferAddedCallback extends TaskCommand.Listener {

	final ActivityActivity.ReceivedKeyItem item;

	TransferAddedCallback(ActivityActivity.ReceivedKeyItem item) {
		this.item = item;
	}

	@Override
	public void onStarted(TaskCommand command) {
		super.onStarted(command);

		command.removeListener(this);

		Integer index = item.activity.findItemIndex(item);
		// A null index means the row is no longer in the list, so nothing is replaced.
		if (index == null) {
			return;
		}

		TransferTask transfer = (TransferTask) command;

		// Recording the task lets TransferListener.onTransferAdded recognise it, clear the mark
		// and skip inserting a second row for it.
		if (transfer != item.activity.pendingTransfer) {
			item.activity.pendingTransfer = transfer;

			item.activity.items.set(
			index.intValue(),
			item.activity.new TransferItem(transfer,
					item.info.getStartTime(),
					item.info.getEndTime()));

			item.activity.adapter.notifyItemChanged(index.intValue());
		} else {
			item.activity.pendingTransfer = null;
		}

	}

}
