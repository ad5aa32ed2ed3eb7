/*
 * Dialog button handler that does nothing, so its button only closes the dialog without touching
 * the activity.
 */
package com.lanlazo.sdk.transfer.activity;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

	final ActivityActivity activity;

	NoOpClickListener(ActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
