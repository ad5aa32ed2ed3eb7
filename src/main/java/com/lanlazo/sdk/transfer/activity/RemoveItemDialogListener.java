/*
 * Runs when removal is confirmed. It drops the row at the captured position from the activity's
 * list and adapter, then deletes the backing data according to the item's kind.
 */
package com.lanlazo.sdk.transfer.activity;

import android.content.DialogInterface;

import com.lanlazo.sdk.transfer.manager.TransferSdk;

class RemoveItemDialogListener implements DialogInterface.OnClickListener {

	final ActivityActivity.CardViewHolder holder;
	final int position;
	final ActivityActivity.ListItem item;

	RemoveItemDialogListener(ActivityActivity.CardViewHolder holder, int position, ActivityActivity.ListItem item) {
		this.holder = holder;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		holder.activity.items.remove(position);
		holder.activity.adapter.notifyItemRemoved(position);
		// Sends and receives only remove the history record. Shared links also delete the link key
		// through the transfer manager. Received keys are deleted from their own table by key.
		switch (item.getKind()) {
			case SEND:
			case RECEIVE:
				TransferSdk.getInstance().getDatabaseManager().removeTransfer(item.getHistoryId());
				break;
			case SHARED_LINK:
				TransferSdk.getInstance().getDatabaseManager().removeTransfer(item.getHistoryId());
				TransferSdk.getInstance().getTransferManager().deleteKey(item.getLinkId());
				break;
			case RECEIVED_KEY:
				TransferSdk.getInstance().getDatabaseManager().getReceivedKeyTable().deleteByKey(item.getReceivedKey().getKey());
				break;
		}
	}

}
