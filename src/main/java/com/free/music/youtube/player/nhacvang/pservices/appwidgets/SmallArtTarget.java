package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;

import c.c.a.b_2;
import c.c.a.k;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.glide.SongGlideLoader;

/**
 * Runnable that starts the cover load for the 4x2 widget, replacing any load already running.
 */
class SmallArtTarget implements Runnable {
    AppWidget_4x2 widget;
    Context context;
    Song song;
    MusicService service;
    int[] ids;

    SmallArtTarget(AppWidget_4x2 widget, Context context, Song song, MusicService service, int[] appWidgetIds) {
        this.widget = widget;
        this.context = context;
        this.song = song;
        this.service = service;
        this.ids = appWidgetIds;
    }

    @Override
    public void run() {
        if (widget.artTarget != null) {
            // Cancelling first keeps a slow earlier load from landing after the newer song's
            // cover.
            k.a(widget.artTarget);
        }
        SongGlideLoader.Builder builder = SongGlideLoader.Builder.loadSong(k.b(context), song);
        builder.ignoreMediaStore(true);
        b_2<?, Bitmap> request = builder.asBitmap().build();
        request.k();
        // Square target using AppWidget_4x2.imageSize for both sides, matching the size used when
        // rounding.
        SmallCoverTarget target = new SmallCoverTarget(this, AppWidget_4x2.imageSize, AppWidget_4x2.imageSize);
        request.a(target);
        // Kept on the widget so the following run can cancel it.
        widget.artTarget = target;
    }
}
