/*
 * Handles a card's main action tap. The holder first prepares the bound item, and only an item
 * that is not already active is passed by transfer id to the activity's performItemAction.
 */
package com.lanlazo.sdk.transfer.activity;

import android.view.View;

class ItemActionListener implements View.OnClickListener {

	final ActivityActivity activity;
	final ActivityActivity.CardViewHolder holder;

	ItemActionListener(ActivityActivity.CardViewHolder holder, ActivityActivity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityActivity.ListItem item = holder.getBoundItem();
		if (item != null) {
			holder.prepareAction(item);
			if (!item.isActive()) {
				holder.activity.performItemAction(item.getTransferId());
			}
		}
	}

}
