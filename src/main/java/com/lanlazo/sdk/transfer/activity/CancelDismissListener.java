/*
 * Negative-button handler for the cancel dialog; it does nothing, so tapping it closes the dialog
 * and leaves the task running.
 */
package com.lanlazo.sdk.transfer.activity;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {

	final CancelClickListener outer;

	CancelDismissListener(CancelClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
