/*
 * Starts a centre-cropped, cross-faded Glide bitmap load of the song's cover into a new square
 * target for the classic 4x1 widget, after cancelling the widget's previous load. The widget's
 * artTarget field is the state passed from one run to the next. run() never reads the views,
 * widget ids or service held here; they travel with this loader, which is handed to the target.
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
 * Runnable that starts loading the current song's cover for the classic 4x1 widget, cancelling any
 * load still in flight for that widget.
 */
class Classic4x1CoverLoader implements Runnable {
    /**
     * The widget whose artTarget is read, cancelled and replaced on each run.
     */
    AppWidget_4x1_Classic widget;
    int[] ids;
    Context context;
    Song song;
    /**
     * Not read by run(); the target can reach it through this loader, since the field is
     * package-visible.
     */
    RemoteViews views;
    MusicService service;

    Classic4x1CoverLoader(AppWidget_4x1_Classic widget, Context context, Song song, RemoteViews views, MusicService service, int[] appWidgetIds) {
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
            // Cancels the previous cover load so an older song's art cannot arrive after this one
            // and overwrite it.
            Glide.clear(widget.artTarget);
        }
        SongGlideLoader.SongRequestOptions builder = SongGlideLoader.SongRequestOptions.create(Glide.with(context), song);
        builder.setCrossFade(true);
        BitmapRequestBuilder<?, Bitmap> request = builder.createBuilder().build();
        // Cropping to the centre fills the square target even when the cover is not square.
        request.centerCrop();
        // Target is sized to the widget's imageSize in both dimensions, so the cover comes back
        // square.
        Classic4x1CoverTarget target = new Classic4x1CoverTarget(this, AppWidget_4x1_Classic.imageSize, AppWidget_4x1_Classic.imageSize);
        request.into(target);
        // Stored so the next run can cancel this load before starting another.
        widget.artTarget = target;
    }
}
