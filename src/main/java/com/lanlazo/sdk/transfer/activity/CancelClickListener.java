/*
 * Handles a tap on a card's cancel control by asking the user to confirm before the bound item's
 * task is cancelled.
 */
package com.lanlazo.sdk.transfer.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import app.core.StringIds;

class CancelClickListener implements View.OnClickListener {

	final ActivityActivity activity;
	final ActivityActivity.CardViewHolder holder;

	CancelClickListener(ActivityActivity.CardViewHolder holder, ActivityActivity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final ActivityActivity.ListItem item = holder.getBoundItem();
		// When no item is bound, or the item has no task, there is nothing to cancel, so no dialog
		// is shown.
		if(item == null || item.getTask() == null) {
			return;
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(holder.activity);
		// Shared links get the cancel-sharing wording; every other kind gets the cancel-transfer
		// wording.
		builder.setMessage(item.getKind() == ActivityActivity.ItemKind.SHARED_LINK ? StringIds.activity_message_cancel_sharing : StringIds.activity_message_cancel_transfer);
		// Only OK reaches CancelConfirmListener, which cancels the task; the negative button just
		// closes the dialog.
		builder.setPositiveButton(StringIds.button_ok, new CancelConfirmListener(this, item));
		builder.setNegativeButton(StringIds.button_cancel, new CancelDismissListener(this));
		builder.show();
	}
}
