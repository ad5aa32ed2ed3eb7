/*
 * Opens the bound item's key through the activity when tapped; taps are ignored when no item is
 * bound or the item reports that it cannot be opened.
 */
package com.lanlazo.sdk.transfer.activity;

import android.view.View;

class OpenClickListener implements View.OnClickListener {

	final ActivityActivity activity;
	final ActivityActivity.CardViewHolder holder;

	OpenClickListener(ActivityActivity.CardViewHolder holder, ActivityActivity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityActivity.ListItem item = holder.getBoundItem();
		if (item != null && item.isOpenable()) {
			holder.activity.openKey(item.getKey());
		}
	}

}
