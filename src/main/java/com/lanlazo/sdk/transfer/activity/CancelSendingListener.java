/*
 * Dialog button handler for the send screen. cancelTransfer runs while the activity is still
 * alive, and only then does finish close it. Which button was pressed is not checked.
 */
package com.lanlazo.sdk.transfer.activity;

import android.content.DialogInterface;

/** "OK" on the cancel question: the transfer stops and the screen closes. */
class CancelSendingListener implements DialogInterface.OnClickListener {
    final SendActivity activity;

    CancelSendingListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelTransfer();
        activity.finish();
    }
}
