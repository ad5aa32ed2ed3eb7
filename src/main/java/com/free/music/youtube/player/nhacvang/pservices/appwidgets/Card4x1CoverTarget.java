/*
 * Receives the Glide result for the 4x1 card widget and writes either the rounded cover or a
 * bundled placeholder into the loader's RemoteViews, then pushes them to the widget ids.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class Card4x1CoverTarget extends SimpleTarget<Bitmap> {
    final Card4x1CoverLoader loader;

    Card4x1CoverTarget(Card4x1CoverLoader loader, int width, int height) {
        super(width, height);
        this.loader = loader;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // A failed load falls back to the bundled ic_cover_widget image, so it still replaces the
        // previous cover.
        setCover(null);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        setCover(resource);
    }

    private void setCover(Bitmap resource) {
        if (resource == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(loader.context.getResources(),
                    com.free.music.youtube.player.nhacvang.mp3.mp3player.R.drawable.ic_cover_widget);
            loader.remoteViews.setImageViewBitmap(com.utility.R.id.image, bitmap);
        } else {
            Drawable drawable = loader.card.getArtDrawable(loader.context.getResources(), resource);
            // Corner arguments run top-left, top-right, bottom-left, bottom-right, so
            // cornerRadius, 0, cornerRadius, 0 rounds only the left edge of the square image.
            resource = AppWidget_4x1_Card.createRoundedBitmap(drawable, AppWidget_4x1_Card.imageSize, AppWidget_4x1_Card.imageSize,
                    AppWidget_4x1_Card.cornerRadius, 0, AppWidget_4x1_Card.cornerRadius, 0);
            loader.remoteViews.setImageViewBitmap(com.utility.R.id.image, resource);
        }
        // Runs on both paths, so the widget is refreshed whether or not a cover was loaded.
        loader.card.updateAllWidgetViews(loader.service, loader.remoteViews, loader.appWidgetIds);
    }
}
