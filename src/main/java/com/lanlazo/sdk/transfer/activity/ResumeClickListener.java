/*
 * Resumes the bound item's transfer by id when tapped, but only when the holder has an item and
 * that item is not already active; an active item is left alone.
 */
package com.lanlazo.sdk.transfer.activity;

import android.view.View;

class ResumeClickListener implements View.OnClickListener {

	final ActivityActivity activity;
	final ActivityActivity.CardViewHolder holder;

	ResumeClickListener(ActivityActivity.CardViewHolder holder, ActivityActivity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityActivity.ListItem item = holder.getBoundItem();
		if (item != null) {
			if (!item.isActive()) {
				holder.activity.resumeTransfer(item.getTransferId());
			}
		}
	}

}
