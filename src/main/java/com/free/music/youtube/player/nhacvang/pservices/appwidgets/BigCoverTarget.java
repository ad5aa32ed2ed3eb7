/*
 * Receives the bitmap that Glide loads for the 4x5 widget's cover and pushes the result into that
 * widget. A loaded bitmap is shown as it is, and a failed load falls back to a placeholder that
 * ships with the app. Both paths build new RemoteViews and send them to the widget ids reached
 * through owner.owner.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BigCoverTarget extends SimpleTarget<Bitmap> {
    /**
     * The loader that started this load; setCover reaches the service, the widget and the widget
     * ids through owner.owner.
     */
    BigCoverLoader owner;

    BigCoverTarget(BigCoverLoader loader, int width, int height) {
        // Glide decodes the cover at this width and height, not at the source image's own size.
        super(width, height);
        owner = loader;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
        setCover(bitmap);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // A null bitmap sends setCover down the placeholder branch, so the widget still gets
        // updated.
        setCover(null);
    }

    private void setCover(Bitmap bitmap) {
        RemoteViews remoteViews = new RemoteViews(owner.owner.service.getPackageName(),
                owner.owner.widget.getLayoutId(owner.owner.service));

        if (bitmap == null) {
            Bitmap placeHolder = BitmapFactory.decodeResource(owner.context.getResources(),
                    com.free.music.youtube.player.nhacvang.mp3.mp3player.R.drawable.ic_cover_widget);
            remoteViews.setImageViewBitmap(com.utility.R.id.image, placeHolder);
        } else {
            remoteViews.setImageViewBitmap(com.utility.R.id.image, bitmap);
        }
        owner.owner.widget.updateAllWidgetViews(owner.owner.service, remoteViews, owner.owner.ids);
    }
}
