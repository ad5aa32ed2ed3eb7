/*
 * Broadcast receiver for GCM push intents that passes message bundles to the SDK's notification
 * manager. It ignores the broadcast when there is no SDK instance or device id, or when storage
 * read or write permission is not granted. Bundles from google.com/iid count as token notices and
 * are dropped; only messages with no message_type or with type "gcm" are forwarded.
 */
package com.lanlazo.sdk.transfer.push;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.lanlazo.sdk.transfer.manager.TransferSdk;

/**
 * GCM 푸시 메시지 수신 시 진입되는 BroadcastReceiver 입니다.
 *
 * 수신 받은 메시지를 SDK 처리부로 전달합니다.
 */
public class SdkGcmReceiver extends BroadcastReceiver {
    /**
     * Android creates manifest receivers through a public no-argument constructor.
     */
    public SdkGcmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TransferSdk.getInstance() == null) return;
        if (TransferSdk.getInstance().getSettings().getDeviceId() == null) return;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) return;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) return;

        // 데이터 추출
        Bundle data = intent.getExtras();

        // 메시지 확인
        String from = data != null ? data.getString("from") : null;
        // Because a null bundle takes this branch, the forwarding call never receives null.
        if (data == null || "google.com/iid".equals(from)) {
            // InstanceID 토큰입니다.
        } else {
            String messageType = intent.getStringExtra("message_type");
            if (messageType == null || "gcm".equals(messageType)) {
                // SDK 처리부로 메시지 전달
                TransferSdk.getInstance().getNotificationManager().onNotificationAction(data);
            }
        }
    }
}
