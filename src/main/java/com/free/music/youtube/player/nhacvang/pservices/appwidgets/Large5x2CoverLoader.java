/*
 * Starts a centre-cropped, cross-faded Glide bitmap load of the song's cover for the 5x2 widget,
 * after cancelling the load in the widget's coverTarget. The edge size comes from the static
 * AppWidget_5x2.size, not from this loader. The new target is given this loader, so it can reach
 * the owner and the song.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.glide.SongGlideLoader;

/**
 * Runnable that loads the current song's cover for the 5x2 widget.
 */
class Large5x2CoverLoader implements Runnable {
    /**
     * Supplies the widget whose coverTarget is shared between runs.
     */
    Large5x2RefreshRunnable owner;
    Context context;
    Song song;

    Large5x2CoverLoader(Large5x2RefreshRunnable large5x2WidgetRefreshRunnable, Context context, Song song) {
        this.owner = large5x2WidgetRefreshRunnable;
        this.context = context;
        this.song = song;
    }

    @Override
    public void run() {
        if (owner.widget.coverTarget != null) {
            // Cancels any earlier load so stale art cannot replace the newer cover.
            Glide.clear(owner.widget.coverTarget);
        }
        AppWidget_5x2 widget = owner.widget;
        SongGlideLoader.SongRequestOptions builder = SongGlideLoader.SongRequestOptions.create(Glide.with(context), song);
        builder.setCrossFade(true);
        BitmapRequestBuilder<?, Bitmap> request = builder.createBuilder().build();
        // Centre crop fills the square target whatever the cover's shape.
        request.centerCrop();
        // Depends on AppWidget_5x2.size already being set; the refresh runnable fills it before
        // posting this.
        Large5x2CoverTarget target = new Large5x2CoverTarget(this, AppWidget_5x2.size, AppWidget_5x2.size);
        request.into(target);
        // Stored so the next refresh can cancel it.
        widget.coverTarget = target;
    }
}
