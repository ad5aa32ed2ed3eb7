/*
 * Receives a broadcast carrying a received key in its "data" extra and inserts it as a new row at
 * the top of the owning activity's list, then redraws the whole list.
 */
package com.lanlazo.sdk.transfer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.store.db.ReceivedKeyTable;

class ActivityDataReceiver extends BroadcastReceiver {

	final ActivityActivity activity;

	ActivityDataReceiver(ActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ReceivedKeyTable.ReceivedKey receivedKey = intent.getParcelableExtra("data");
		ActivityActivity.ReceivedKeyItem item = activity.new ReceivedKeyItem(receivedKey);
		// Index 0 puts the newest entry first, matching the newest-first order that ItemComparator
		// gives loaded lists.
		activity.items.add(0, item);
		activity.adapter.notifyDataSetChanged();
	}

}
