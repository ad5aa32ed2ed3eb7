/*
 * Assumes pager position 0 holds the key tab, since the cast fails for any other fragment there.
 * The key is set exactly as the server message gave it.
 */
package com.lanlazo.sdk.transfer.activity;

import app.core.TransferTask;
import app.ui.transfer.TransferKeyFragment;

/** Shows the key the server gave on the key tab. */
class SendTaskListener extends TransferTask.TransferEventListener {
    final SendActivity activity;

    SendTaskListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(TransferTask task, String key) {
        ((TransferKeyFragment) activity.pagerAdapter.getItem(0)).setKey(key);
    }
}
