/*
 * Only dismisses the dialog; nothing on the transfer or the activity changes, whichever button was
 * pressed.
 */
package com.lanlazo.sdk.transfer.activity;

import android.content.DialogInterface;

/** "Cancel" on the cancel question: the question closes and the transfer goes on. */
class KeepSendingListener implements DialogInterface.OnClickListener {
    final SendActivity activity;

    KeepSendingListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
