/*
 * Forwards the key tab's share action to the send screen through the pager adapter's activity
 * field. No state is kept here.
 */
package com.lanlazo.sdk.transfer.activity;

import app.ui.transfer.TransferKeyFragment;

/** "Share link" on the key tab: the files go up to the server again, for a link. */
class KeyFragmentListener implements TransferKeyFragment.ShareListener {
    final SendActivity.SendPagerAdapter adapter;

    KeyFragmentListener(SendActivity.SendPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShare() {
        adapter.activity.resendFiles();
    }
}
