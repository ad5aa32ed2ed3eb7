/*
 * Bound service that runs TaskCommands and stays in the foreground with a transferring
 * notification while any command is running. Clients bind, get a LocalBinder, and use it to set
 * the notification's icon, title, large icon and tap intent and to hand commands to
 * executeCommand. The job listener counts started and finished jobs. The first start calls
 * startForeground and a return to zero calls stopForeground. The counter, notification and
 * listener are created in onCreate and cleared in onDestroy.
 */
package com.lanlazo.sdk.transfer.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;

import app.core.R;
import app.core.StringIds;
import app.notification.BaseNotification;
import app.core.TaskCommand;
import app.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferService extends Service {

    /**
     * Holds the service directly, so bound clients call these methods as plain Java calls on the
     * returned object.
     */
    public static class LocalBinder extends Binder {
        private TransferService service;

        public LocalBinder(TransferService service) {
            this.service = service;
        }

        public void setSmallIcon(int smallIcon) {
            service.setSmallIcon(smallIcon);
        }

        public void setContentIntent(PendingIntent intent) {
            service.setContentIntent(intent);
        }

        public void setContentTitle(CharSequence contentTitle) {
            service.setContentTitle(contentTitle);
        }

        public void setLargeIcon(Bitmap icon) {
            service.setLargeIcon(icon);
        }

        public void executeCommand(TaskCommand command, ExecutorService executor) {
            Logger.logService("TransferService: executeCommand()");

            try {
                // The listener is attached before execute, so the command's start and finish reach
                // the job counter.
                command.addListener(service.jobListener);
                command.execute(service, executor);
            } catch (TaskCommand.BusyException e) {
                e.printStackTrace();
            } catch (TaskCommand.ReuseException e) {
                e.printStackTrace();
            }
        }
    }

    // Keeps the service in the foreground while at least one job is running
    private class JobCountListener extends TaskCommand.Listener {
        @Override
        public synchronized void onStarted(TaskCommand command) {
            if (ongoingJobs.get() < 0) {
                throw new IllegalStateException("the count of ongoing jobs < 0");
            }

            // Going from 0 to 1 enters the foreground; 1 to 2 does nothing, and onFinished later
            // leaves the foreground only when the count returns to 0.
            if (ongoingJobs.incrementAndGet() == 1) {
                startForeground(notification.getNotificationId(), notification.buildNotification());
            }
        }

        @Override
        public synchronized void onFinished(TaskCommand command) {
            // Read into a local because onDestroy sets the field to null; a finish reported after
            // destruction returns without counting.
            AtomicInteger jobs = ongoingJobs;
            if (jobs == null) {
                return;
            }

            if (jobs.decrementAndGet() == 0) {
                // The true argument also removes the notification.
                stopForeground(true);
            }

            // Checked after the decrement, so a finish with no matching start takes the count to
            // -1, throws, and leaves the count negative.
            if (jobs.get() < 0) {
                throw new IllegalStateException("the count of ongoing jobs < 0");
            }
        }
    }

    private class ForegroundNotification extends BaseNotification {
        private ForegroundNotification(Context context) {
            super(context, R.drawable.sa_transfer_notification);
            // Starts with the transfer icon and the "transferring" title; the binder setters can
            // replace these before the next build.
            builder.setContentTitle(context.getString(StringIds.transfer_status_transferring));
        }

        int getNotificationId() { return this.notificationId; }

        Notification buildNotification() {
            // Each build stamps the current time, so each foreground entry shows when it began.
            builder.setWhen(System.currentTimeMillis());
            return builder.build();
        }
    }

    AtomicInteger ongoingJobs;
    ForegroundNotification notification;
    JobCountListener jobListener;

    private void setSmallIcon(int smallIcon) {
        if (notification != null) {
            notification.getBuilder().setSmallIcon(smallIcon);
        }
    }

    private void setContentIntent(PendingIntent intent) {
        // A null intent is ignored and any earlier one is kept, while the other setters pass their
        // value through.
        if (notification != null && intent != null) {
            notification.getBuilder().setContentIntent(intent);
        }
    }

    private void setLargeIcon(Bitmap icon) {
        if (notification != null) {
            notification.getBuilder().setLargeIcon(icon);
        }
    }

    private void setContentTitle(CharSequence contentTitle) {
        if (notification != null) {
            notification.getBuilder().setContentTitle(contentTitle);
        }
    }

    public TransferService() {
    }

    @Override
    public IBinder onBind(Intent intent) {

        Logger.logService("Service bound: " + TransferService.class.getSimpleName());

        return new LocalBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logService("Service created: " + TransferService.class.getSimpleName());

        // Created here rather than in the constructor because the notification needs the service's
        // Context, which is ready once onCreate runs.
        ongoingJobs = new AtomicInteger(0);
        notification = new ForegroundNotification(this);
        jobListener = new JobCountListener();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logService("Service destroyed: " + TransferService.class.getSimpleName());

        // After this, the setters skip their work and onFinished returns early.
        ongoingJobs = null;
        notification = null;
        jobListener = null;

    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logService("Service unbound: " + TransferService.class.getSimpleName());
        // The default result is false, so onRebind is not requested when clients bind again.
        return super.onUnbind(intent);
    }
}
