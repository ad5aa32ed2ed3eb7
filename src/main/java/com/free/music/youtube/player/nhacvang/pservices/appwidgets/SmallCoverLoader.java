/*
 * Starts a centre-cropped, cross-faded Glide bitmap load of the song's cover for the 4x2 widget,
 * after cancelling the widget's previous load. The widget's artTarget carries the load in flight
 * from one run to the next. The service and widget ids are not read by run(); the new target is
 * given this loader and can reach them through it.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.glide.SongGlideLoader;

/**
 * Runnable that starts the cover load for the 4x2 widget, replacing any load already running.
 */
class SmallCoverLoader implements Runnable {
    /**
     * Holds artTarget, which is read, cleared and replaced here.
     */
    AppWidget_4x2 widget;
    Context context;
    Song song;
    /**
     * Kept for the target; unused in run().
     */
    MusicService service;
    int[] ids;

    SmallCoverLoader(AppWidget_4x2 widget, Context context, Song song, MusicService service, int[] appWidgetIds) {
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
            Glide.clear(widget.artTarget);
        }
        SongGlideLoader.SongRequestOptions builder = SongGlideLoader.SongRequestOptions.create(Glide.with(context), song);
        builder.setCrossFade(true);
        BitmapRequestBuilder<?, Bitmap> request = builder.createBuilder().build();
        // Cropping to the centre lets a non-square cover fill the square target.
        request.centerCrop();
        // Square target using AppWidget_4x2.imageSize for both sides, matching the size used when
        // rounding.
        SmallCoverTarget target = new SmallCoverTarget(this, AppWidget_4x2.imageSize, AppWidget_4x2.imageSize);
        request.into(target);
        // Kept on the widget so the following run can cancel it.
        widget.artTarget = target;
    }
}
