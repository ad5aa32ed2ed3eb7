/*
 * Starts one Glide bitmap load of a song's cover for the 4x5 widget, after cancelling the load
 * that the last run started. The widget is reached through the owning refresh runnable. Its
 * artTarget field is the only state shared between runs, and each run replaces it. The new target
 * is given this loader, so it can reach the owner and the song.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.glide.SongGlideLoader;

/**
 * Runnable that loads the current song's cover for the 4x5 widget at a size chosen by its refresh
 * runnable.
 */
class BigCoverLoader implements Runnable {
    /**
     * The refresh runnable that posted this loader; only its widget field is read here.
     */
    BigRefreshRunnable owner;
    Context context;
    Song song;
    int size;

    BigCoverLoader(BigRefreshRunnable bigRefreshRunnable, Context context, Song song, int size) {
        this.owner = bigRefreshRunnable;
        this.context = context;
        this.song = song;
        this.size = size;
    }

    @Override
    public void run() {
        if (owner.widget.artTarget != null) {
            // Cancels the earlier load so covers from older songs cannot overwrite the newer one.
            Glide.clear(owner.widget.artTarget);
        }
        AppWidget_4x5 widget = owner.widget;
        // Options are built from the song and given a cross-fade before the bitmap request is
        // created from them.
        SongGlideLoader.SongRequestOptions builder = SongGlideLoader.SongRequestOptions.create(Glide.with(context), song);
        builder.setCrossFade(true);
        BitmapRequestBuilder<?, Bitmap> request = builder.createBuilder().build();
        // Square target of the given size; no centerCrop() call is made here, unlike the smaller
        // widgets.
        BigCoverTarget target = new BigCoverTarget(this, size, size);
        request.into(target);
        // Stored so the next refresh can cancel it.
        widget.artTarget = target;
    }
}
