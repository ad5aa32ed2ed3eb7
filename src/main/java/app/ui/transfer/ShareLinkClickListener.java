/*
 * Forwards a tap to the fragment's share listener, and does nothing if none has been set through
 * setShareListener.
 */
package app.ui.transfer;

import android.view.View;

class ShareLinkClickListener implements View.OnClickListener {
    final TransferKeyFragment fragment;

    ShareLinkClickListener(TransferKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.shareListener != null) {
            fragment.shareListener.onShare();
        }
    }
}
