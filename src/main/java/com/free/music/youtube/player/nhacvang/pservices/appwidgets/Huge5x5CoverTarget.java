/*
 * Glide target for the 5x5 widget's cover. It shows the loaded bitmap unchanged or, if the load
 * fails, a placeholder decoded from resources. Each result goes into new RemoteViews that are
 * pushed to the widget ids reached through owner.owner.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class Huge5x5CoverTarget extends SimpleTarget<Bitmap> {
    Huge5x5CoverLoader owner;

    Huge5x5CoverTarget(Huge5x5CoverLoader loader, int width, int height) {
        // Glide decodes the cover at this width and height rather than at the source size.
        super(width, height);
        owner = loader;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        setCover(bitmap);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // Null selects the placeholder branch, so a failed load still replaces the widget image
        // instead of leaving it untouched.
        setCover(null);
    }

    private void setCover(Bitmap bitmap) {
        // Fresh RemoteViews with its layout chosen from the cover loader's context.
        RemoteViews remoteViews = new RemoteViews(owner.owner.service.getPackageName(),
                owner.owner.widget.getLayoutId(owner.context));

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
