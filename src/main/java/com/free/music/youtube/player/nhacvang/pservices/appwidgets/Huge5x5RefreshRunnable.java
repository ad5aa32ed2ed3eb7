/*
 * Repeating refresh for the 5x5 widget. On each run, unless the app is in the foreground, it
 * redraws the widget, reads the saved current song and hands it, with a size, to a cover loader
 * run on the service's UI thread. Then, only if the service is playing, it reschedules itself on
 * the widget's handler after 1000 ms.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;
import android.graphics.Point;

import com.free.music.youtube.player.nhacvang.BaseApplication;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.time.ScreenSize;

class Huge5x5RefreshRunnable implements Runnable {
    AppWidget_5x5 widget;
    MusicService service;
    int[] ids;

    Huge5x5RefreshRunnable(AppWidget_5x5 widget, MusicService service, int[] appWidgetIds) {
        this.widget = widget;
        this.service = service;
        this.ids = appWidgetIds;
    }

    @Override
    public void run() {
        // A null service ends the tick without rescheduling it.
        if (service == null) {
            return;
        }
        if (!BaseApplication.inForeground) {
            widget.updateViews(service, ids);

            Song song = AppPreferences.getCurrentSong(service);
            Point point = ScreenSize.getScreenSize(service);
            // Uses the shorter screen side; for example, a 720x1280 screen gives 720.
            int size = Math.min(point.x, point.y);

            Context context = service.getApplicationContext();
            service.runOnUiThread(new Huge5x5CoverLoader(this, context, song, size));
        }
        if (service.isPlaying()) {
            widget.handler.postDelayed(this, 1000);
        }
    }
}
