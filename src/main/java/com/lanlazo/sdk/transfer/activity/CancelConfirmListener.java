/*
 * Runs when the user confirms cancellation in the dialog that CancelClickListener shows, and
 * cancels every part of the item's task.
 */
package com.lanlazo.sdk.transfer.activity;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {

	final CancelClickListener outer;
	final ActivityActivity.ListItem item;

	CancelConfirmListener(CancelClickListener outer, ActivityActivity.ListItem item) {
		this.outer = outer;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// CancelClickListener only builds this listener after getTask() returned non-null.
		item.getTask().cancelAll();
	}

}
