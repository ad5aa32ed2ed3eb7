/*
 * Periodic tick for the 4x5 widget. When the app is not in the foreground, it redraws the widget
 * views and starts a cover load for the current song. While the service is playing, it posts
 * itself again on the widget's handler one second later, so the ticks stop once playback stops.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;
import android.graphics.Point;

import com.free.music.youtube.player.nhacvang.BaseApplication;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.time.ScreenSize;

class BigRefreshRunnable implements Runnable {
    AppWidget_4x5 widget;
    MusicService service;
    int[] ids;

    BigRefreshRunnable(AppWidget_4x5 widget, MusicService service, int[] appWidgetIds) {
        this.widget = widget;
        this.service = service;
        this.ids = appWidgetIds;
    }

    @Override
    public void run() {
        if (service == null) {
            return;
        }
        if (!BaseApplication.inForeground) {
            widget.updateViews(service, ids);

            Song song = AppPreferences.getCurrentSong(service);
            Point point = ScreenSize.getScreenSize(service);
            // The cover edge is the shorter screen side; for example, a 1080x1920 screen gives
            // 1080.
            int size = Math.min(point.x, point.y);

            Context context = service.getApplicationContext();
            service.runOnUiThread(new BigCoverLoader(this, context, song, size));
        }
        if (service.isPlaying()) {
            widget.handler.postDelayed(this, 1000);
        }
    }
}
