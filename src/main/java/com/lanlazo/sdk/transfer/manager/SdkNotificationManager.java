/*
 * Shows two status-bar notifications for the transfer SDK: one that collects received push shares
 * and one that lists transfers. Both are built on NotificationBase, which applies the configured
 * small and large icons. While this component is attached, transferListener is registered with the
 * SDK transfer manager, and it is removed on detach. A notification action carrying an "action"
 * key starts a ProbeSession, whose retry hook hands the sender's device id to the profile manager.
 * Tapping the transfer notification goes through TransferIntentService, which posts
 * StartActivityRunnable to the main thread.
 */
package com.lanlazo.sdk.transfer.manager;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import app.transfer.PushKeyQueryTask;
import app.core.LayoutIds;
import app.core.TransferHelper;
import app.core.StringIds;
import app.core.TransferTask;
import app.store.db.ReceivedKeyTable;
import app.core.TransferMode;
import app.notification.BaseNotification;
import app.notification.NotificationHelper;
import app.util.UriUtils;

import com.lanlazo.sdk.transfer.activity.ActivityActivity;
import com.lanlazo.sdk.transfer.manager.a.Component;

import java.util.LinkedList;
import java.util.List;

public class SdkNotificationManager extends Component {
    /**
     * Created with this manager; registered in onAttach and removed in onDetach.
     */
    private SdkTransferManager.TransferListener transferListener = new NotificationTransferListener(this);

    /**
     * Created on the first share and set back to null by cancelNotifications.
     */
    private PushNotification pushNotification;
    TransferNotification transferNotification;

    public SdkNotificationManager() {
        super(true);
    }

    /**
     * Each call appends the share and redraws the whole notification.
     */
    void showPushNotification(PushKeyQueryTask.KeyInfo keyInfo) {
        if (pushNotification == null) {
            pushNotification = new PushNotification();
        }

        pushNotification.addShare(keyInfo);
    }

    private class PushNotification extends NotificationBase {
        private List<PushKeyQueryTask.KeyInfo> pendingShares;

        /**
         * Tapping opens ActivityActivity in a new task, which is required when an activity is
         * started from a non-activity context.
         */
        public PushNotification() {
            super(context, LayoutIds.sdk_push_notification);

            Intent i = new Intent(context, ActivityActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent activity = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            getBuilder().setContentIntent(activity);
        }

        /**
         * With one share, the text comes from the notification_received_key format, filled with
         * the profile name, formatted size and file count. With two or more, the content text is
         * the count followed by the sdk_new_shared string (three shares give "3 " then that
         * string), each share adds an inbox line in arrival order, and the count is also set as
         * the notification number.
         */
        private void showShares() {
            if (pendingShares == null || pendingShares.isEmpty()) {
                return;
            }

            String contentTitle = context.getString(StringIds.notification_title_transfer);
            getBuilder()
                    .setContentTitle(contentTitle)
                    .setWhen(System.currentTimeMillis());
            if (pendingShares.size() > 1) {
                String contentText = String.format("%d %s", pendingShares.size(), context.getString(StringIds.sdk_new_shared));
                getBuilder().setContentText(contentText);
                NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
                style.setBigContentTitle(contentText);
                String lines = context.getString(StringIds.sdk_files);
                for (PushKeyQueryTask.KeyInfo share : pendingShares) {
                    String text = String.format("%1$s %2$s/%3$d %4$s",
                            share.getProfileName(),
                            UriUtils.formatSize(share.getFileSize()),
                            share.getFileNumber(),
                            lines);
                    style.addLine(text);
                }
                getBuilder()
                        .setStyle(style)
                        .setNumber(pendingShares.size());
            } else {
                PushKeyQueryTask.KeyInfo share = pendingShares.get(0);
                String contentText = String.format(context.getString(StringIds.notification_received_key)
                        , share.getProfileName()
                        , UriUtils.formatSize(share.getFileSize())
                        , share.getFileNumber());

                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(contentText);

                getBuilder().setStyle(style);
            }
            show();
        }

        public void addShare(PushKeyQueryTask.KeyInfo share) {
            if (pendingShares == null) {
                pendingShares = new LinkedList<>();
            }
            pendingShares.add(share);

            showShares();
        }

        public void clearShares() {
            // Dropping the list means the next addShare starts a fresh one.
            pendingShares = null;
            cancel();
        }
    }

    class TransferNotification extends NotificationBase {
        /**
         * Newest first: addTransfer inserts at index 0, and getLatestTransfer reads index 0.
         */
        private List<TransferItem> items;

        class TransferItem {
            private TransferTask transfer;
            final TransferNotification notification = TransferNotification.this;
            private boolean finished = false;
            private int progressPercent = 0;
            private long totalBytes = 0;
            int progress = 0;

            public TransferItem(TransferTask task) {
                // Both listeners are attached before the task is stored, and each receives this
                // item and the enclosing notification.
                task.addListener(new TaskEndListener(this, TransferNotification.this));
                task.addProgressListener(new ProgressListener(this, TransferNotification.this));
                this.transfer = task;
            }

            /**
             * A finished transfer shows a word for its result code. A running one shows the
             * percent, such as "42%".
             */
            public String getStatusText() {
                String text = "";
                if (!isRunning()) {
                    Integer stringId = null;
                    int status = transfer.getResultCode();
                    if (status == 257) {
                        TransferMode mode = transfer.getTransferMode();
                        // For example, result 257 on an upload to the server shows link_shared, on
                        // a receive mode shows received, and otherwise shows sent. A code that
                        // matches none of the three leaves the text empty.
                        stringId = mode == TransferMode.UPLOAD_TO_SERVER ? StringIds.link_shared :
                                   mode.isReceive() ? StringIds.received : StringIds.sent;
                    } else if (status == 258) {
                        stringId = transfer.isCancelByOpponent() ? StringIds.other_party_canceled : StringIds.canceled;
                    } else if (status == 259) {
                        stringId = StringIds.failed;
                    }
                    if (stringId != null) {
                        text = context.getString(stringId);
                    }
                } else {
                    // progress is the percent ProgressListener stored last.
                    text = String.format("%d%%", progress);
                }
                return text;
            }

            public boolean isFinished() {
                return finished;
            }

            public boolean isRunning() {
                return transfer.isRunning();
            }

            public int getProgress() {
                return progressPercent;
            }

            public String getSizeText() {
                return UriUtils.formatSize(totalBytes);
            }

            /**
             * Latches finished once the task reports it. Only at that moment are the final percent
             * and size copied, so later calls do nothing. Multiplying before dividing keeps
             * integer precision: a progress of 500 on a scale of 1000 gives 500*100/1000 = 50.
             */
            public void refresh() {
                if (!isFinished()) {
                    finished = transfer.isFinished();
                    if (isFinished()) {
                        progressPercent = transfer.getProgress() * 100 / TransferTask.getProgressScale();
                        totalBytes = transfer.getSizeToTransfer();

                        // Moves the notification time to now and redraws.
                        refreshTimestamp();
                    }
                }
            }
        }

        public TransferNotification() {
            super(context, LayoutIds.sdk_transfer_notification);
            String contentTitle = context.getString(StringIds.notification_title_transfer);
            getBuilder().setContentTitle(contentTitle);

            Intent intent = new Intent(context, TransferIntentService.class);
            intent.setAction("SdkNotificationManager.ACTION_NOTIFICATION_CONTENT");
            PendingIntent service = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            getBuilder().setContentIntent(service);
        }

        /**
         * Only finished items appear. The first finished item, which is the newest because items
         * run newest first, supplies the collapsed content text and creates the inbox style; every
         * finished item adds a line. When no item is finished, nothing is shown, even while
         * transfers are running.
         */
        final void refreshText() {
            if (items == null || items.isEmpty()) {
                return;
            }

            String senders = context.getString(StringIds.sdk_files);
            NotificationCompat.InboxStyle style = null;
            int unreadCount = 0;
            for (TransferItem i : items) {
                if (i.isFinished()) {
                    String text = String.format("%1$s %2$s/%3$d %4$s", i.getStatusText(), i.getSizeText(), i.transfer.getFileCount(), senders);
                    // Post-increment: the test sees 0 only for the first finished item, and
                    // unreadCount ends as the number of finished items.
                    if (unreadCount++ == 0) {
                        getBuilder().setContentText(text);

                        style = new NotificationCompat.InboxStyle();
                        style.setBigContentTitle(context.getString(StringIds.notification_title_transfer));
                    }

                    style.addLine(text);
                }
            }

            if (unreadCount > 0) {
                getBuilder().setStyle(style);
                getBuilder().setNumber(unreadCount);

                show();
            }
        }

        final void refreshTimestamp() {
            getBuilder().setWhen(System.currentTimeMillis());

            refreshText();
        }

        public void addTransfer(TransferTask task) {
            if (items == null) {
                items = new LinkedList<>();
            }

            // Added to the front, so the newest transfer is listed first.
            items.add(0, new TransferItem(task));
            refreshText();
        }

        public void clearTransfers() {
            items = null;
            cancel();
        }

        /**
         * Returns the most recently added transfer, or null when none is tracked.
         */
        public TransferTask getLatestTransfer() {
            return (items == null || items.isEmpty()) ? null : items.get(0).transfer;
        }
    }

    @Override
    protected void onAttach() {
        super.onAttach();

        SdkTransferManager transferManager = TransferSdk.getInstance().getTransferManager();
        transferManager.addListener(transferListener);
    }

    @Override
    protected void onDetach() {
        super.onDetach();

        SdkTransferManager transferManager = TransferSdk.getInstance().getTransferManager();
        transferManager.removeListener(transferListener);
    }

    /**
     * Clears both notifications and drops them, so the next share or transfer creates new ones.
     */
    public void cancelNotifications() {
        if (pushNotification != null) {
            pushNotification.clearShares();
            pushNotification = null;
        }
        if (transferNotification != null) {
            transferNotification.clearTransfers();
            transferNotification = null;
        }
    }

    public void onNotificationAction(Bundle data) {
        // Only the presence of the key matters; its value is not read.
        if (data.containsKey("action")) {
            startProbe();
        }
    }

    private class NotificationBase extends BaseNotification {
        public NotificationBase(Context c, int layoutId) {
            super(c, layoutId);

            TransferHelper.TransferConfig config = TransferSdk.getInstance().getSettings();
            // For both icons, configured resources take precedence over NotificationHelper's
            // defaults.
            getBuilder().setSmallIcon(config.getNotificationId() != null ? config.getNotificationId() : NotificationHelper.getSmallIconResource());
            if (config.getIcon() != null) {
                getBuilder().setLargeIcon(config.getIcon());
            } else {
                getBuilder().setLargeIcon(BitmapFactory.decodeResource(c.getResources(), NotificationHelper.getNotificationIcon()));
            }
        }
    }

    class ProbeSession extends PushServerProbe {
        final SdkNotificationManager manager = SdkNotificationManager.this;

        public ProbeSession(Context context) {
            // The transfer manager's settings become the credentials applied to the probe's
            // PushTask.
            super(context, TransferSdk.getInstance().getTransferManager().getSettings());
        }

        @Override
        public boolean shouldRetry(PushKeyQueryTask.KeyInfo keyInfo, ReceivedKeyTable.ReceivedKey key) {
            // Instead of retrying, hands the sender's device id and a TransferCompleteCallback to
            // the profile manager, then always answers false.
            TransferSdk.getInstance().getProfileManager().notifyListeners(keyInfo.getDeviceId(),
                    new TransferCompleteCallback(this, keyInfo, key));
            return false;
        }
    }

    private void startProbe() {
        // Each action builds a new probe with no callback, so key info reaches only the retry
        // hook.
        new ProbeSession(context).start(context, null);
    }

    public static class TransferIntentService extends IntentService {
        public TransferIntentService() {
            super(TransferIntentService.class.getSimpleName());
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            // IntentService runs this on a worker thread, so the runnable is posted to the main
            // looper.
            if (intent.getAction().equals("SdkNotificationManager.ACTION_NOTIFICATION_CONTENT")) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new StartActivityRunnable(this));
            }
        }
    }
}
