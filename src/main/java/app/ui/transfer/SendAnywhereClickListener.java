/*
 * Opens the store page through the transfer SDK when tapped; a fragment with no context, such as
 * one not attached, ignores the tap.
 */
package app.ui.transfer;

import android.view.View;

import com.lanlazo.sdk.transfer.manager.TransferSdk;

class SendAnywhereClickListener implements View.OnClickListener {
    final TransferKeyFragment fragment;

    SendAnywhereClickListener(TransferKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.getContext() != null) {
            TransferSdk.openPlayStore(fragment.getContext());
        }
    }
}
