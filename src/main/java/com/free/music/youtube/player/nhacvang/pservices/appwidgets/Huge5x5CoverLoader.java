/*
 * Starts a cross-faded Glide bitmap load of the song's cover for the 5x5 widget, after cancelling
 * the load held in the widget's coverTarget. The owning refresh runnable supplies the widget and
 * the edge size. The new target is given this loader, so it can reach both.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.glide.SongGlideLoader;

/**
 * Runnable that loads the current song's cover for the 5x5 widget at a given square size.
 */
class Huge5x5CoverLoader implements Runnable {
    /**
     * Provides the widget, whose coverTarget is cancelled and replaced.
     */
    Huge5x5RefreshRunnable owner;
    Context context;
    Song song;
    /**
     * Edge length in pixels, used for both width and height of the target.
     */
    int size;

    Huge5x5CoverLoader(Huge5x5RefreshRunnable huge5x5RefreshRunnable, Context context, Song song, int size) {
        this.owner = huge5x5RefreshRunnable;
        this.context = context;
        this.song = song;
        this.size = size;
    }

    @Override
    public void run() {
        if (owner.widget.coverTarget != null) {
            // Cancels the earlier load so an old song's cover cannot land after the new one.
            Glide.clear(owner.widget.coverTarget);
        }
        // Same widget object that was checked above.
        AppWidget_5x5 widget = owner.widget;
        SongGlideLoader.SongRequestOptions builder = SongGlideLoader.SongRequestOptions.create(Glide.with(context), song);
        builder.setCrossFade(true);
        BitmapRequestBuilder<?, Bitmap> request = builder.createBuilder().build();
        // Square target; no centerCrop() call is made before attaching it.
        Huge5x5CoverTarget target = new Huge5x5CoverTarget(this, size, size);
        request.into(target);
        // Kept so the next refresh can cancel it.
        widget.coverTarget = target;
    }
}
