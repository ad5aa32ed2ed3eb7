/*
 * Receives the Glide result for the 4x1 classic widget and writes the rounded cover, or the
 * bundled placeholder on failure, into the loader's views before pushing them to the loader's ids.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class Classic4x1CoverTarget extends SimpleTarget<Bitmap> {
    final Classic4x1CoverLoader loader;

    Classic4x1CoverTarget(Classic4x1CoverLoader loader, int width, int height) {
        super(width, height);
        this.loader = loader;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // On failure the placeholder still overwrites whatever cover the views held before.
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
            loader.views.setImageViewBitmap(com.utility.R.id.image, bitmap);
        } else {
            Drawable drawable = loader.widget.getArtDrawable(loader.context.getResources(), resource);
            // With cornerRadius, 0, cornerRadius, 0 as top-left, top-right, bottom-left and
            // bottom-right, only the two left corners of the imageSize square are rounded.
            resource = AppWidget_4x1_Classic.createRoundedBitmap(drawable, AppWidget_4x1_Classic.imageSize, AppWidget_4x1_Classic.imageSize,
                    AppWidget_4x1_Classic.cornerRadius, 0, AppWidget_4x1_Classic.cornerRadius, 0);
            loader.views.setImageViewBitmap(com.utility.R.id.image, resource);
        }
        // Called on both the success and failure paths, so each load ends with one widget update.
        loader.widget.updateAllWidgetViews(loader.service, loader.views, loader.ids);
    }
}
