package com.free.music.youtube.player.nhacvang.youtube;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started once by MainActivity. Nothing in the app tells what it refreshed, so it ends at once.
 */
public class UpdateYTBVideoInfoService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
