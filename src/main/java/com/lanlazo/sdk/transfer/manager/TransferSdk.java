/*
 * Single SDK entry point that wraps a Context and owns the transfer manager, database manager,
 * device info cache and notification manager. init creates and starts one instance, and release
 * drops it. getInstance returns null outside that window, which NotificationLauncher checks.
 * DefaultSettings supplies transfer configuration from the outer instance's trust mode and
 * context. getThemeResource maps the theme mode to a style resource.
 */
package com.lanlazo.sdk.transfer.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.regex.Pattern;

import app.transfer.http.AppConfig;
import app.core.R;
import app.core.TransferHelper;
import app.util.BitmapCache;

public class TransferSdk extends ContextWrapper {
    /**
     * Null until init and again after release.
     */
    private static TransferSdk instance = null;

    private SdkTransferManager transferManager;
    private TransferManager databaseManager;
    private DeviceInfoCache profileManager;
    private SdkNotificationManager notificationManager;

    /**
     * An inner instance, so it can read the outer fileConflictMode and use this SDK as the context
     * for the device id.
     */
    private TransferHelper.TransferConfig settings = new DefaultSettings();
    private TransferHelper.ThemeMode theme = TransferHelper.ThemeMode.DEFAULT;
    /**
     * Returned by DefaultSettings.getTrustMode and starts as ASK.
     */
    private TransferHelper.TrustMode fileConflictMode = TransferHelper.TrustMode.ASK;

    private BitmapCache session;

    public TransferSdk(Context base) {
        super(base);

        transferManager = new SdkTransferManager();
        // Every SDK instance turns on device history recording when it is constructed.
        transferManager.addOption(SdkTransferManager.HistoryOption.RECORD_DEVICE_HISTORY);
        databaseManager = new TransferManager();
        profileManager = new DeviceInfoCache();

        // The device cache takes the transfer manager's settings as its callback, so
        // transferManager must be built first.
        profileManager.setCallback(transferManager.getSettings());

        notificationManager = new SdkNotificationManager();
    }

    public static void init(Context context) {
        // Later calls are ignored while an instance exists, even if they pass a different context.
        if (instance == null) {
            instance = new TransferSdk(context);
            instance.start();
        }
    }

    public static TransferSdk getInstance() {
        return instance;
    }

    public static void openPlayStore(Context context) {
        try {
            // Tries the store app's market scheme first and falls back to the web listing if no
            // activity handles it. A second failure propagates ActivityNotFoundException.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")));
        } catch (android.content.ActivityNotFoundException exception) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
        }
    }

    public static void release() {
        // A repeated call does nothing because instance is already null.
        if (instance != null) {
            instance.releaseResources();
            instance = null;
        }
    }

    private void releaseResources() {
        com.lanlazo.sdk.transfer.manager.a.Component.detachAll();
        // Drops the bitmap cache reference along with the detached components.
        this.session = null;
    }

    public void start() {
        // The version is set before components are attached to this instance.
        AppConfig.version = "1.0";
        com.lanlazo.sdk.transfer.manager.a.Component.attachAll(this);
    }

    public TransferHelper.TransferConfig getSettings() {
        return settings;
    }

    public SdkTransferManager getTransferManager() {
        return transferManager;
    }

    public TransferManager getDatabaseManager() {
        return databaseManager;
    }

    public DeviceInfoCache getProfileManager() {
        return profileManager;
    }

    public SdkNotificationManager getNotificationManager() {
        return notificationManager;
    }

    private class DefaultSettings implements TransferHelper.TransferConfig {

        private File file;
        /**
         * Served as the value of getNotificationId.
         */
        private Integer maxCount;
        private Pattern filterPattern;
        private String name;
        /** The API base URL the tasks use; null keeps their built-in server. A run can point it elsewhere with -Dtransfer.api.url. */
        private String title = System.getProperty("transfer.api.url");
        private TransferHelper.ConflictPolicy conflictPolicy = TransferHelper.ConflictPolicy.RENAME;
        private Bitmap thumbnail;
        /**
         * getMaxSize reports 0 unless this field changes.
         */
        private long sizeLimit = 0;

        @Override
        public String getAlias() {
            return title;
        }

        /** The id the server gave this device, null before the first registration. */
        @Override
        public String getDeviceId() {
            return app.transfer.DefaultAuthCredentials.getDeviceId(TransferSdk.this);
        }

        @Override
        public Bitmap getIcon() {
            return thumbnail;
        }

        @Override
        public String getDeviceName() {
            // Falls back to the platform device name when no name has been set.
            return name != null ? name : app.core.SdkBridge.getDeviceName();
        }

        @Override
        public Pattern getFilenamePattern() {
            return filterPattern;
        }

        @Override
        public long getMaxSize() {
            return sizeLimit;
        }

        @Override
        public Integer getNotificationId() {
            return maxCount;
        }

        @Override
        public File getSavePath() {
            return file;
        }

        @Override
        public TransferHelper.ConflictPolicy getConflictPolicy() {
            return conflictPolicy;
        }

        /**
         * The save path is the only value this class exposes a setter for.
         */
        @Override
        public void setSavePath(File file) {
            this.file = file;
        }

        @Override
        public TransferHelper.TrustMode getTrustMode() {
            return fileConflictMode;
        }
    }

    public int getThemeResource() {
        // Example: DARK gives SdkTheme_NoActionBar_Dark. A theme with no matching case leaves
        // resId null, which falls back to SdkTheme.
        Integer resId = null;
        switch(theme) {
            case DEFAULT:
                resId = R.style.SdkTheme_NoActionBar;
                break;
            case DARK:
                resId = R.style.SdkTheme_NoActionBar_Dark;
                break;
        }
        if (resId == null) {
            resId = R.style.SdkTheme;
        }
        return resId;
    }

}
