/*
 * Wraps one NotificationCompat builder and a fixed id. The constructor prepares the channel and
 * the small icon, callers or subclasses fill in the builder, then show posts it and cancel removes
 * it.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/** One notification of the SDK, posted under its own id on the SDK's channel. */
public class BaseNotification {
    private static final String CHANNEL = "sdk_transfer";
    protected final NotificationCompat.Builder builder;
    protected final int notificationId;
    private final NotificationManager manager;

    public BaseNotification(Context context, int notificationId) {
        this.notificationId = notificationId;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O, where a notification without one is not shown;
        // creating a channel whose id already exists does not add a second one, so each
        // construction can run this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(NotificationHelper.getSmallIconResource());
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    /**
     * Posting again under the same id replaces the earlier notification instead of adding another.
     */
    public void show() {
        manager.notify(notificationId, builder.build());
    }

    public void cancel() {
        manager.cancel(notificationId);
    }
}
