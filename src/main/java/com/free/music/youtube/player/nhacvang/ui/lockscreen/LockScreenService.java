/*
 * Draws a music lock screen over other apps as WindowManager overlays, run from a service.
 * onCreate inflates layout_lock_screen, binds its views and adds two windows: a zero-size
 * non-focusable view and the full-screen lock layout. It stops itself when the overlay permission
 * is missing or adding fails. A LockScreenView with the player controls is attached 250 ms later,
 * and a TIME_TICK receiver refreshes the clock every minute. onDismiss, the callback this service
 * hands to the view and to the swipe listener, stops the service, and onDestroy detaches the view,
 * unregisters the receiver and removes both windows.
 */
package com.free.music.youtube.player.nhacvang.ui.lockscreen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.hanks.htextview.rainbow.RainbowTextView;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;
import com.utility.UtilsLib;

public class LockScreenService extends Service implements LockScreenCallback {

    private Context context;
    private TextView timeText;
    private TextView timeUnitText;
    private TextView dateText;
    private WindowManager windowManager;
    private ImageView backgroundImage;
    private View lockScreenLayout;
    private FrameLayout musicContainer;
    private FrameLayout adsContainer;
    private TimeTickReceiver timeTickReceiver;
    RelativeLayout mainLayout;
    private LockScreenView lockScreenView;
    private SwipeLayout swipeLayout;
    private RainbowTextView slideToUnlockText;
    /**
     * Colours handed to the rainbow slide-to-unlock text in setupSwipeLayout.
     */
    private int[] slideTextColors = {
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#a4e8e8e0"),
            Color.parseColor("#7d7d7d"),
    };
    private View touchBlocker;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleContextWrapper before any resource is read, so strings
        // such as the notification text are read through the wrapped context.
        super.attachBaseContext(LocaleContextWrapper.applyDefaultLanguage(newBase));
    }

    /**
     * On API 23 and above, nothing is added unless the overlay permission is granted; below that,
     * the windows are added directly. The result tells onCreate whether to keep running.
     */
    private boolean showOverlays() {

        boolean displayOverdraw = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean havePermissionOverlay = RuntimePermissions.checkOverlayPermission(context);
            if (havePermissionOverlay == false) {
                return false;
            } else {
                displayOverdraw = addOverlayViews();
            }
        } else {
            displayOverdraw = addOverlayViews();
        }

        return displayOverdraw;
    }

    private void bindViews() {
        musicContainer = lockScreenLayout.findViewById(R.id.fr_music_lock_screen);
        adsContainer = lockScreenLayout.findViewById(R.id.fr_ads_lock_screen);
        mainLayout = lockScreenLayout.findViewById(R.id.rl_main_lock_screen);
        swipeLayout = lockScreenLayout.findViewById(R.id.view_swipe_lock_screen);
        backgroundImage = lockScreenLayout.findViewById(R.id.iv_background_blur_lock_screen);
        slideToUnlockText = lockScreenLayout.findViewById(R.id.tv_slide_right_to_unlock);
        timeText = lockScreenLayout.findViewById(R.id.tv_time);
        timeUnitText = lockScreenLayout.findViewById(R.id.tv_time_unit);
        dateText = lockScreenLayout.findViewById(R.id.tv_date);
        setupSwipeLayout();
        updateTime();
        // Setting a listener, even an empty one, makes the container clickable, so it consumes
        // taps instead of letting them reach the views beneath it.
        musicContainer.setOnClickListener(view -> {

        });
    }

    private void setupSwipeLayout() {
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // The left drag edge pulls out the iv_bottom_swipe_layout child. The swipe listener added
        // below receives this service as its LockScreenCallback.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, swipeLayout.findViewById(R.id.iv_bottom_swipe_layout));

        // Enable swipe left only (for unlock)
        swipeLayout.setRightSwipeEnabled(false);
        swipeLayout.setTopSwipeEnabled(false);
        swipeLayout.setBottomSwipeEnabled(false);

        // Colorful "Slide to unlock" animation
        slideToUnlockText.setColors(slideTextColors);

        // Handle swipe events
        swipeLayout.addSwipeListener(new LockScreenSwipeListener(this));
    }

    /**
     * Adds two windows. On API 26 and above both use TYPE_APPLICATION_OVERLAY, the overlay type
     * apps must use there; older versions use the system overlay and system alert types.
     */
    public boolean addOverlayViews() {
        DebugLog.loge("displayOverdraw");
        try {
            // Add an empty zero-size overlay view
            final int LAYOUT_FLAG;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }
            // The zero-size window is neither focusable nor touch modal, so it takes no key input
            // and no touches outside its empty bounds.
            WindowManager.LayoutParams localLayoutParams1 = new WindowManager.LayoutParams(0, 0,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);

            windowManager.addView(touchBlocker, localLayoutParams1);

            // Add keyguard Layout
            final int LAYOUT_FLAG2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG2 = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG2 = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // Flags 0 leave the full-screen layout focusable and touch modal, so it receives key
            // and touch input while it is shown.
            WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT ,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    LAYOUT_FLAG2,
                    0,
                    PixelFormat.TRANSLUCENT);

            windowManager.addView(lockScreenLayout, localLayoutParams);
            return true;
        } catch (Exception e) {
            // On failure the service stops and false is returned. A window added before the
            // failure stays until onDestroy removes it.
            DebugLog.loge(e);
            // Avoid crashing when the overlay can't be added
            stopSelf();
            return false;
        }
    }

    /**
     * Does nothing before bindViews has set dateText. The clock style follows the system time
     * format: if that format's text for now contains a space, the clock uses the pattern "hh:mm"
     * and shows the "a" marker beside it. Otherwise it uses "HH:mm" and hides the marker. The date
     * line shows the full weekday, the full month name and a two-digit day.
     */
    public void updateTime() {
        if (dateText != null) {
            // Date time
            if (DateFormat.getTimeFormat(getApplicationContext()).format(System.currentTimeMillis()).trim().contains(" ")) {
                timeText.setText(UtilsLib.getDateTime(System.currentTimeMillis(), "hh:mm"));
                timeUnitText.setText(UtilsLib.getDateTime(System.currentTimeMillis(), "a"));
                timeUnitText.setVisibility(View.VISIBLE);
            } else {
                timeText.setText(UtilsLib.getDateTime(System.currentTimeMillis(), "HH:mm"));
                timeUnitText.setVisibility(View.GONE);
            }
            dateText.setText(UtilsLib.getDateTime(System.currentTimeMillis(), "EEEE, MMMM dd"));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LocaleContextWrapper.applyDefaultLanguage(this);
        context = this;
        touchBlocker = new View(context);
        windowManager = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
        lockScreenLayout = LayoutInflater.from(context).inflate(R.layout.layout_lock_screen, null);
        bindViews();
        boolean displayOverdraw = showOverlays();
        // Returning here skips the delayed view and the tick receiver, and onDestroy handles both
        // through its null checks.
        if (!displayOverdraw) {
            DebugLog.loge("\n----\nSTOP WHEN FALSE CHECK PERMISSION\n-----");
            stopSelf();
            return;
        }
        // API 11 to 13 get a dimmed system bar. API 14 and above get a layout drawn full screen
        // behind a hidden navigation bar, in sticky immersive mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            lockScreenLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            lockScreenLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
        // The handler runs on the thread that called onCreate. The control view is created and
        // added to musicContainer 250 ms after the windows.
        new Handler().postDelayed(() -> {
            lockScreenView = new LockScreenView(context, this);
            musicContainer.addView(lockScreenView);
        }, 250);
        timeTickReceiver = new TimeTickReceiver();
        // ACTION_TIME_TICK is sent once a minute and only to receivers registered in code, as done
        // here.
        context.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }


    private class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context p1, Intent p2) {
            // Refreshes the clock on every tick, on the main thread.
            updateTime();
        }
    }

    @Override
    public void onDestroy() {
        DebugLog.loge("Lock screen service destroy");
        // The view is detached first, so it unbinds from the music service and drops its receiver
        // before the windows are removed.
        if (lockScreenView != null) {
            lockScreenView.onDetach();
        }
        if (timeTickReceiver != null) {
            context.unregisterReceiver(timeTickReceiver);
        }
        try {
            if (lockScreenLayout != null && windowManager != null) {
                windowManager.removeView(lockScreenLayout);
            }
            if (touchBlocker != null && windowManager != null) {
                windowManager.removeView(touchBlocker);
            }
        } catch (Exception e) {

        }

        // stopForeground(true) also removes the notification posted from onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.loge("LockScreenService onStartCommand");

        // On API 26 and above, each start command posts the foreground notification. START_STICKY
        // asks the system to recreate the service if it is killed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }

        return Service.START_STICKY;
    }

    @Override
    public void onDismiss() {
        DebugLog.loge("onUnlock");
        stopSelf();
    }

    /**
     * Creating a channel whose id already exists does not make a duplicate, so repeated calls
     * reuse it. The notification id 1111 must be non-zero for startForeground.
     */
    private void startForegroundNotification() {
        String CHANNEL_ONE_ID = "weather_lock_screen";
        Notification notification;
        // The Builder(Context, String) constructor exists only from API 26, which matches the
        // version check in onStartCommand.
        Notification.Builder builder = new Notification.Builder(this, CHANNEL_ONE_ID);
        builder.setOngoing(true).setContentTitle(getString(com.utility.R.string.app_name))
                .setContentText(getString(R.string.setting_play_lockscree))
                .setSmallIcon(R.mipmap.app_icon)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setTicker(CHANNEL_ONE_ID);
        notification = builder.build();
        String CHANNEL_ONE_NAME = "Lock Screen Service";
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID
                , CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription("Lock Screen Service");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);

        startForeground(1111, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
