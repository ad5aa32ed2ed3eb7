package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;

import c.c.a.i_2;
import c.c.a.k;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.glide.SongGlideLoader;

/**
 * Runnable that loads the current song's cover for the 4x5 widget at a size chosen by its refresh
 * runnable.
 */
class BigArtTarget implements Runnable {
    BigRefreshRunnable owner;
    Context context;
    Song song;
    int size;

    BigArtTarget(BigRefreshRunnable bigRefreshRunnable, Context context, Song song, int size) {
        this.owner = bigRefreshRunnable;
        this.context = context;
        this.song = song;
        this.size = size;
    }

    @Override
    public void run() {
        if (owner.widget.artTarget != null) {
            // Cancels the earlier load so covers from older songs cannot overwrite the newer one.
            k.a(owner.widget.artTarget);
        }
        AppWidget_4x5 widget = owner.widget;
        SongGlideLoader.Builder builder = SongGlideLoader.Builder.loadSong(k.b(context), song);
        builder.ignoreMediaStore(true);
        i_2 request = builder.asBitmap().build();
        // Square target of the given size; no request.k() call is made here, unlike the smaller
        // widgets.
        BigCoverTarget target = new BigCoverTarget(this, size, size);
        request.a(target);
        // Stored so the next refresh can cancel it.
        widget.artTarget = target;
    }
}
