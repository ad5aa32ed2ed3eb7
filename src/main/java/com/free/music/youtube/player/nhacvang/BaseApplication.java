/*
 * Starts the app's shared services when the process is created and tracks whether an activity is
 * in front. onCreate sets up crash reporting, preferences, the local database, the optional
 * lock-screen receiver, file transfer and ads. It then registers this object for activity
 * callbacks, so resume and pause flip inForeground. getProxy hands every caller one lazily built
 * caching proxy, and appContext exposes the application context once onCreate has run.
 */
package com.free.music.youtube.player.nhacvang;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;

import com.danikula.videocache.HttpProxyCacheServer;
import app.core.TransferHelper;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AudienceNetworkAds;
import com.free.music.youtube.player.nhacvang.a.VideoCacheFiles;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.ui.lockscreen.LockScreenManager;
import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.utility.DebugLog;
import com.utility.SharedPreference;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class BaseApplication extends android.support.multidex.MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Starts true, so code that reads it before any activity resumes sees the app as in front.
     * Resume sets it and pause clears it, so while one activity hands over to another it reads
     * false between the old activity's pause and the new one's resume.
     */
    public static boolean inForeground = true;
    /**
     * Null until onCreate assigns it.
     */
    public static Context appContext;

    private static HttpProxyCacheServer proxyServer;

    /**
     * Builds the proxy on the first call only, with its cache folder taken from VideoCacheFiles;
     * later calls return that same server and ignore their context argument.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        if (proxyServer == null) {
            HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context);
            builder.cacheDirectory(VideoCacheFiles.getVideoCacheDir(context));
            proxyServer = builder.build();
        }
        return proxyServer;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The superclass must attach the base context before MultiDex.install receives it.
        super.attachBaseContext(base);
        android.support.multidex.MultiDex.install(base);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        inForeground = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        inForeground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the superclass has taken the new configuration, so the app's default language
        // is applied on top of it.
        LocaleContextWrapper.applyDefaultLanguage(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting is started first so that failures in the rest of onCreate are reported.
        Fabric.with(this, new Crashlytics());

        DebugLog.DEBUG = false;

        // The preference mode is set before any preference read below, including the lock-screen
        // check.
        SharedPreference.setPreferenceMode(this, SharedPreference.PreferenceMode.MODE_DEFAULT);
        appContext = this;
        // Opens the database with the application context, so the connection is not tied to any
        // activity.
        DatabaseManager.getInstance().init(getApplicationContext());
        // The lock-screen receiver is registered only when that option has been turned on.
        if (AppPreferences.isPlayLockscreenOn(BaseApplication.this)) {
            LockScreenManager.registerLockScreenReceiver(BaseApplication.this);
        }
        initFileSharing();
        registerActivityLifecycleCallbacks(this);
        // onCreate also runs inside the ad SDK's own process, and initialization is skipped there.
        if (!AudienceNetworkAds.isInAdsProcess(this)) {
            AudienceNetworkAds.initialize(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Frees the transfer helper that initFileSharing set up.
        TransferHelper.release();
    }

    private void initFileSharing() {
        // init runs before getConfig is used to set where transferred files are saved, which is a
        // folder at the root of external storage.
        TransferHelper.init(this, "YOUR_SEND_ANYWHERE_KEY");

        TransferHelper.getConfig(this).setSavePath(
                new File(Environment.getExternalStorageDirectory(), "SendAnywhere"));
    }

}
