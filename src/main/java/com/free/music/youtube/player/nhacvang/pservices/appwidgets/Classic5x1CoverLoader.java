/*
 * Starts a centre-cropped, cross-faded Glide bitmap load of the song's cover for the 5x1 widget,
 * after cancelling the previous load. The widget's artTarget links each run to the next. The
 * RemoteViews, service and ids are kept but not read here; the new target is given this loader,
 * and through it these fields.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.glide.SongGlideLoader;

/**
 * Runnable that starts the 5x1 widget's cover load into RemoteViews supplied by the caller.
 */
class Classic5x1CoverLoader implements Runnable {
    /**
     * Its artTarget holds the load in flight, if any.
     */
    AppWidget_5x1 widget;
    Context context;
    Song song;
    /**
     * The caller's views; run() leaves them untouched.
     */
    RemoteViews views;
    MusicService service;
    int[] ids;

    Classic5x1CoverLoader(AppWidget_5x1 widget, Context context, Song song, RemoteViews views, MusicService service, int[] appWidgetIds) {
        this.widget = widget;
        this.context = context;
        this.song = song;
        this.views = views;
        this.service = service;
        this.ids = appWidgetIds;
    }

    @Override
    public void run() {
        if (widget.artTarget != null) {
            // Cancels the previous load so only the newest song's cover reaches the shared views.
            Glide.clear(widget.artTarget);
        }
        SongGlideLoader.SongRequestOptions builder = SongGlideLoader.SongRequestOptions.create(Glide.with(context), song);
        builder.setCrossFade(true);
        BitmapRequestBuilder<?, Bitmap> request = builder.createBuilder().build();
        // Centre cropping fills the square even when the cover has a different shape.
        request.centerCrop();
        // Square target using AppWidget_5x1.imageSize, the same size used for corner rounding.
        Classic5x1CoverTarget target = new Classic5x1CoverTarget(this, AppWidget_5x1.imageSize, AppWidget_5x1.imageSize);
        request.into(target);
        // Kept so the next run can cancel it first.
        widget.artTarget = target;
    }
}
