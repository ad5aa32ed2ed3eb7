package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import c.c.a.b_2;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.pservices.glide.SongGlideLoader;

/**
 * Starts the cover load for the 4x1 card widget.
 */
class Card4x1CoverLoader implements Runnable {

    final AppWidget_4x1_Card card;
    final Context context;
    final Song song;
    final RemoteViews remoteViews;
    final MusicService service;
    final int[] sizes;

    Card4x1CoverLoader(AppWidget_4x1_Card card, Context context, Song song, RemoteViews remoteViews, MusicService service, int[] sizes) {
        this.card = card;
        this.context = context;
        this.song = song;
        this.remoteViews = remoteViews;
        this.service = service;
        this.sizes = sizes;
    }

    @Override
    public void run() {
        // Clears the previous target first, so an older request cannot overwrite a newer cover.
        if (card.artTarget != null) {
            c.c.a.k.a(card.artTarget);
        }

        SongGlideLoader.SongRequestOptions options = SongGlideLoader.SongRequestOptions
                .create(c.c.a.k.b(context), song);
        options.setCrossFade(true);
        b_2<?, Bitmap> request = options.createBuilder().a();
        request.k();
        Card4x1CoverTarget target = new Card4x1CoverTarget(this, AppWidget_4x1_Card.imageSize, AppWidget_4x1_Card.imageSize);
        request.a(target);
        // The target is remembered so the next run can clear it.
        card.artTarget = target;
    }


}
