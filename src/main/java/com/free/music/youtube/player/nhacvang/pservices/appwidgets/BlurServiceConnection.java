/*
 * Tells DialogBlurActivity that the music service binding has connected, by calling its
 * onServiceReady.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BlurServiceConnection implements ServiceConnection {
    final DialogBlurActivity activity;

    BlurServiceConnection(DialogBlurActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.onServiceReady();
    }

    /**
     * Does nothing on disconnect, so the activity is not told when the service goes away.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
