/*
 * Refresh that runs once a second for the 5x2 widget while music plays. When the app is not in the
 * foreground, it redraws the views and makes sure the shared static image size and corner radius
 * are loaded from dimension resources. It then starts a cover loader for the saved current song on
 * the service's UI thread. It reposts itself on the widget's handler only while the service is
 * playing.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.BaseApplication;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;

class Large5x2RefreshRunnable implements Runnable {
    AppWidget_5x2 widget;
    MusicService service;
    int[] ids;

    Large5x2RefreshRunnable(AppWidget_5x2 widget, MusicService service, int[] appWidgetIds) {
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
            // Zero means the value has not been read yet. Caching it in the static field lets
            // later ticks skip the resource lookup, and Large5x2CoverTarget reads the same field
            // when it rounds the cover.
            if (AppWidget_5x2.size == 0) {
                AppWidget_5x2.size = service.getResources().getDimensionPixelSize(R.dimen.app_widget_small_image_size);
            }
            if (AppWidget_5x2.cornerRadius == 0) {
                AppWidget_5x2.cornerRadius = service.getResources().getDimension(R.dimen.app_widget_card_radius);
            }

            Context context = service.getApplicationContext();
            service.runOnUiThread(new Large5x2CoverLoader(this, context, song));
        }
        if (service.isPlaying()) {
            widget.handler.postDelayed(this, 1000);
        }
    }
}
