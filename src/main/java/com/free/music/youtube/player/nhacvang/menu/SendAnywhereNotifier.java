/*
 * Receives files through a SendAnywhere transfer key and mirrors the transfer in a notification
 * and in toasts. send builds the client, shows a processing notification, then starts the
 * transfer. Its listener turns each event into a progress update, a received-file registration, or
 * a final success, cancel or error message. Every notification uses ID 10 on the send_anywhere
 * channel, so each one replaces the last, and the listener keeps the current file and the first
 * file URI in fields shared across events.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.sendanywheresdk.SendAnywhereClient;
import com.free.music.youtube.player.nhacvang.utils.sendanywheresdk.SendAnywhereTransfer;
import com.free.music.youtube.player.nhacvang.utils.storage.FileUtils;

public class SendAnywhereNotifier {

    private NotificationManager mNotifyManager;
    private Context mContext;
    /**
     * The file from the latest progress event, replaced on each such event.
     */
    private SendAnywhereTransfer.TransferFile mFileEntry = null;
    /**
     * The URI of the first file reported. It is set once and never cleared, and it is the path
     * registered and announced when the transfer succeeds.
     */
    private Uri fileUri = null;

    public SendAnywhereNotifier(Context context) {
        mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.mContext = context;
    }

    /**
     * Final notification after success, giving the success text followed by the external storage
     * path and /SendAnywhere. It auto-cancels when tapped.
     */
    private void showSuccessNotification(int nId) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, "send_anywhere");
        mBuilder.setSmallIcon(R.mipmap.app_icon);
        mBuilder.setContentTitle("SendAnyWhere");
        mBuilder.setContentText(mContext.getResources().getString(R.string.smartshare_success)
                + Environment.getExternalStorageDirectory().toString()
                + "/" + "SendAnywhere");
        mBuilder.setAutoCancel(true);
        // From Android O on, a notification needs a channel; creating one again with the same ID
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Configure the notification channel.
            NotificationChannel notificationChannel =
                    new NotificationChannel("send_anywhere", "SendAnyWhere", NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(notificationChannel);
        }
        mNotifyManager.notify(nId, mBuilder.build());
    }

    /**
     * The listener is set and the processing notification posted before start, so progress updates
     * replace the processing notice under the same ID.
     */
    public void send(String key){
        final SendAnywhereTransfer transfer = new SendAnywhereClient(mContext, key);
        // event types: 2 reports a failure, 100 carries progress, 1 ends the transfer
        transfer.setOnTransferListener((type, code, data) -> {
            // Only codes 532 (wrong key), 533 (no download path) and 515 (network) get a message; other failure codes are dropped silently.
            if (type == 2) {
                if (code == 532) {
                    AppUtils.showToast(mContext, mContext.getResources().getString(R.string.smartshare_invalid_key));
                    // Each handled failure shows a toast and a notification with the same text.
                    showMessageNotification(10, mContext.getResources().getString(R.string.smartshare_invalid_key));
                } else if (code == 533) {
                    AppUtils.showToast(mContext, R.string.smartshare_invalid_download_path);
                    showMessageNotification(10, mContext.getResources().getString(R.string.smartshare_invalid_download_path));
                } else if (code == 515) {
                    AppUtils.showToast(mContext, R.string.smartshare_error_network);
                    showMessageNotification(10, mContext.getResources().getString(R.string.smartshare_error_network));
                }
            } else if (type == 100) {
                // The event data is cast to a TransferFile, and a null entry skips the update
                // entirely.
                mFileEntry = (SendAnywhereTransfer.TransferFile) data;
                if (mFileEntry != null) {
                    if (fileUri == null) {
                        fileUri = mFileEntry.getUri();
                    }
                    // Each file that ends complete (25605) is registered as a song, not only the first.
                    if (code == 25605) {
                        FileUtils.registerReceivedFile(this.mContext, mFileEntry.getUri().getPath());
                    }
                    // Progress is redrawn for every event of this type, including the one that
                    // completes a file.
                    updateProgressNotification(mFileEntry, 10);
                }
            } else if (type == 1) {
                switch (code) {
                    // Success registers and announces the first received file, then shows the
                    // success text. The toast text comes from
                    // LocaleContextWrapper.applyDefaultLanguage(mContext), while the notification
                    // uses the plain context's resources.
                    case 257: {

                        FileUtils.registerReceivedFile(this.mContext, fileUri.getPath());
                        FileUtils.notifyReceivedFile(this.mContext, fileUri.getPath());
                        String message = LocaleContextWrapper.applyDefaultLanguage(mContext).getString(R.string.smartshare_success) + Environment.getExternalStorageDirectory().toString() + "/" + "SendAnywhere";
                        AppUtils.showToast(mContext, message);
                        showSuccessNotification(10);
                        break;
                    }
                    case 258:
                        AppUtils.showToast(mContext, R.string.smartshare_cancel);
                        showMessageNotification(10, mContext.getResources().getString(R.string.smartshare_cancel));
                        break;
                    // This outcome only updates the notification; it shows no toast.
                    case 259:
                        showMessageNotification(10, mContext.getResources().getString(R.string.smartshare_error));
                        break;
                }
            }
        });
        showProgressNotification(10);
        transfer.start();
    }

    /**
     * Initial notification with the processing text. Unlike the message notifications, it does not
     * auto-cancel.
     */
    private void showProgressNotification(int nId) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, "send_anywhere");
        mBuilder.setSmallIcon(R.mipmap.app_icon);
        mBuilder.setContentTitle("SendAnyWhere");
        mBuilder.setContentText(mContext.getResources().getString(R.string.message_processing));
        mBuilder.setAutoCancel(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Configure the notification channel.
            NotificationChannel notificationChannel =
                    new NotificationChannel("send_anywhere", "SendAnyWhere", NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(notificationChannel);
        }
        mNotifyManager.notify(nId, mBuilder.build());
    }

    /**
     * Shows a one-off message under the shared ID, replacing any progress, and auto-cancels when
     * tapped.
     */
    private void showMessageNotification(int nId, String message) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, "send_anywhere");
        mBuilder.setSmallIcon(R.mipmap.app_icon);
        mBuilder.setContentTitle("SendAnyWhere");
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Configure the notification channel.
            NotificationChannel notificationChannel =
                    new NotificationChannel("send_anywhere", "SendAnyWhere", NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(notificationChannel);
        }
        mNotifyManager.notify(nId, mBuilder.build());
    }

    private void updateProgressNotification(SendAnywhereTransfer.TransferFile mFileEntry, int nId) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mContext, "send_anywhere");
        mBuilder.setSmallIcon(R.mipmap.app_icon);
        mBuilder.setContentTitle("SendAnyWhere");
        mBuilder.setContentText("File : " + mFileEntry.getName());

        // The percent is transferred × 100 / size, computed before the int cast, so 3,000,000 of
        // 12,000,000 bytes gives 25. A zero size shows 0% instead of dividing by zero.
        if (mFileEntry.getSize() == 0) {
            mBuilder.setProgress(100, 0, false);

        } else {
            mBuilder.setProgress(100, (int) (mFileEntry.getTransferredSize() * 100 / mFileEntry.getSize()), false);
        }
        mBuilder.setAutoCancel(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Configure the notification channel.
            NotificationChannel notificationChannel =
                    new NotificationChannel("send_anywhere", "SendAnyWhere", NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyManager.createNotificationChannel(notificationChannel);
        }
        //  finally issuing the notification
        mNotifyManager.notify(nId, mBuilder.build());
    }
}
