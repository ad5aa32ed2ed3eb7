package com.lanlazo.sdk.transfer.activity;

import app.core.TaskCommand;
import app.core.TransferTask;

/**
 * One-shot listener that swaps a received-key row for a live transfer row.
 */
class TransferAddedCallback extends TaskCommand.Listener {

	final ActivityActivity.ReceivedKeyItem item;

	TransferAddedCallback(ActivityActivity.ReceivedKeyItem item) {
		this.item = item;
	}

	@Override
	public void onPrepared(TaskCommand command) {
		super.onPrepared(command);

		// Removed first, so later prepare events for this command do not replace the row again.
		command.removeListener(this);

		Integer index = item.this$0$.findItemIndex(item);
		if (index == null) {
			return;
		}

		TransferTask transfer = (TransferTask) command;

		// The row is replaced only once per transfer. A repeat of the same transfer only clears
		// the pending marker.
		if (transfer != item.this$0$.pendingTransfer) {
			item.this$0$.pendingTransfer = transfer;

			item.this$0$.items.set(
			index.intValue(),
			item.this$0$.new TransferItem(transfer,
					item.info.getStartTime(),
					item.info.getEndTime()));

			item.this$0$.adapter.notifyItemChanged(index.intValue());
		} else {
			item.this$0$.pendingTransfer = null;
		}

	}

}
