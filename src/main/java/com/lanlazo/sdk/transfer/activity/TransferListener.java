/*
 * Keeps the activity's list in step with the transfer manager. A new transfer is inserted at the
 * top unless pendingTransfer already marks it, and a removed transfer that failed shows a message
 * chosen by its error code.
 */
package com.lanlazo.sdk.transfer.activity;

import com.lanlazo.sdk.transfer.manager.SdkTransferManager;

import app.core.StringIds;
import app.core.TransferTask;

class TransferListener implements SdkTransferManager.TransferListener {

	final ActivityActivity activity;

	TransferListener(ActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransferAdded(TransferTask transfer) {
		// A match means TransferAddedCallback already put this transfer into an existing row, so
		// the mark is cleared instead of adding a duplicate.
		if (transfer == activity.pendingTransfer) {
			activity.pendingTransfer = null;
		} else {
			ActivityActivity.TransferItem item = activity.new TransferItem(transfer);
			activity.items.add(0, item);
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onTransferRemoved(TransferTask transfer) {
		if (transfer == activity.pendingTransfer) {
			activity.pendingTransfer = null;
		}
		if (transfer.hasError()) {
			// Codes 532 and 524 show messages, 533 and 534 show toasts, and any other code is
			// shown with its number in the with-code message.
			switch (transfer.getLastErrorCode()) {
				case 532:
                    activity.showMessageRes(StringIds.sdk_message_invalid_key);
					break;
				case 524:
                    activity.showMessageRes(StringIds.sdk_transfer_error_bypeer);
					break;
                case 533:
                    activity.showToastRes(StringIds.sdk_invalid_download_path);
                    break;
                case 534:
                    activity.showToastRes(StringIds.sdk_storage_full);
                    break;
				default:
                    activity.showMessageText(String.format(activity.getString(StringIds.sdk_transfer_error_with_code), transfer.getLastErrorCode()));
					break;
			}
		}
	}

}
