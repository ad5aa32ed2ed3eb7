/*
 * Repeating tick for the 4x2 widget. When the app is in the background, it redraws the views for
 * its ids, and while the service plays it reposts itself every 1000 ms on the widget's handler.
 * Unlike the other sizes, it starts no cover load.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import com.free.music.youtube.player.nhacvang.BaseApplication;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;

class SmallRefreshRunnable implements Runnable {
    AppWidget_4x2 widget;
    MusicService service;
    int[] ids;

    SmallRefreshRunnable(AppWidget_4x2 widget, MusicService service, int[] appWidgetIds) {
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
        }

        if (service.isPlaying()) {
            widget.handler.postDelayed(this, 1000);
        }
    }
}
