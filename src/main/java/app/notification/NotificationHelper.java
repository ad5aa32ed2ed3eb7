/*
 * Gives the resource ids of the notification icons; BaseNotification takes its small icon from
 * getSmallIconResource.
 */
package app.notification;

import app.core.R;

/** The default icons of the SDK's notifications. */
public final class NotificationHelper {
    private NotificationHelper() {
    }

    public static int getSmallIconResource() {
        return R.drawable.sa_transfer_notification;
    }

    public static int getNotificationIcon() {
        return R.mipmap.app_icon;
    }
}
