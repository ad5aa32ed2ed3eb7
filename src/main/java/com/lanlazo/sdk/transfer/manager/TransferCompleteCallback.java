/*
 * Decides what to do with a pushed key once the sender's device info is known. If the trust mode
 * is ON, or it is ASK and the device is trusted, a receive starts at once in activity mode.
 * Otherwise a push notification is shown, and the key is stored in the received-key table and
 * broadcast. When the device info is missing, nothing happens.
 */
package com.lanlazo.sdk.transfer.manager;

import app.core.TransferHelper;
import app.store.db.RecentDeviceTable;
import app.store.db.ReceivedKeyTable;
import app.transfer.PushKeyQueryTask;

class TransferCompleteCallback implements DeviceInfoCache.DeviceInfoListener {

    final SdkNotificationManager.ProbeSession outer;
    final PushKeyQueryTask.KeyInfo request;
    final ReceivedKeyTable.ReceivedKey info;

    TransferCompleteCallback(SdkNotificationManager.ProbeSession manager, PushKeyQueryTask.KeyInfo request, ReceivedKeyTable.ReceivedKey info) {
        this.outer = manager;
        this.request = request;
        this.info = info;
    }

    @Override
    public void onDeviceInfoMissing(String profileName) {

    }

    @Override
    public void onDeviceInfoReady(String profileName, RecentDeviceTable.RecentDevice device) {
        TransferHelper.TrustMode mode = TransferSdk.getInstance().getSettings().getTrustMode();
        // Under any mode other than ON or ASK, even a trusted device ends in the else branch.
        if ((device.isTrusted() && mode == TransferHelper.TrustMode.ASK) || mode == TransferHelper.TrustMode.ON) {
            TransferSdk.getInstance().getTransferManager().startReceive(request.getKey(), null, SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
        } else {
            outer.manager.showPushNotification(request);

            TransferSdk.getInstance().getDatabaseManager().getReceivedKeyTable().insert(info);
            ReceivedKeyTable.broadcastInserted(outer.manager.context, info);
        }
    }
}
