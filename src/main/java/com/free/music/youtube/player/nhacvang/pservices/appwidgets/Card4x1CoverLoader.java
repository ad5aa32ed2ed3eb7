/*
 * Loads the current song's cover for the 4x1 card widget through Glide into a Card4x1CoverTarget.
 * That target draws the cover into the captured RemoteViews and pushes them to the widget ids. The
 * card keeps the last target in artTarget, so each run first clears the previous request and then
 * records its own.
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

class Card4x1CoverLoader implements Runnable {

    final AppWidget_4x1_Card card;
    final Context context;
    final Song song;
    final RemoteViews remoteViews;
    final MusicService service;
    final int[] appWidgetIds;

    Card4x1CoverLoader(AppWidget_4x1_Card card, Context context, Song song, RemoteViews remoteViews, MusicService service, int[] appWidgetIds) {
        this.card = card;
        this.context = context;
        this.song = song;
        this.remoteViews = remoteViews;
        this.service = service;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void run() {
        // Clearing the earlier target stops an older, slower load from overwriting this song's
        // cover.
        if (card.artTarget != null) {
            Glide.clear(card.artTarget);
        }

        SongGlideLoader.SongRequestOptions options = SongGlideLoader.SongRequestOptions
                .create(Glide.with(context), song);
        options.setCrossFade(true);
        BitmapRequestBuilder<?, Bitmap> request = options.createBuilder().build();
        // Center-crop fills the square imageSize target, trimming the longer side instead of
        // letterboxing.
        request.centerCrop();
        Card4x1CoverTarget target = new Card4x1CoverTarget(this, AppWidget_4x1_Card.imageSize, AppWidget_4x1_Card.imageSize);
        request.into(target);
        // Stored only after the request starts, so the next run can clear this exact target.
        card.artTarget = target;
    }


}
