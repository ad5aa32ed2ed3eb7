/*
 * Glide target for the 5x1 widget's cover. A loaded bitmap becomes a rounded image sized by the
 * static imageSize and cornerRadius of AppWidget_5x1, and a failed load shows the bundled
 * placeholder. Unlike the other cover targets, it writes into the loader's existing RemoteViews
 * instead of building new ones, then sends those views to the loader's widget ids.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class Classic5x1CoverTarget extends SimpleTarget<Bitmap> {
    Classic5x1CoverLoader owner;

    Classic5x1CoverTarget(Classic5x1CoverLoader loader, int width, int height) {

        super(width, height);
        this.owner = loader;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        //mark as no image
        setCover(null);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        setCover(bitmap);
    }

    private void setCover(Bitmap bitmap) {


        if (bitmap == null) {
            Bitmap placeHolder = BitmapFactory.decodeResource(owner.context.getResources(),
                    com.free.music.youtube.player.nhacvang.mp3.mp3player.R.drawable.ic_cover_widget);
            owner.views.setImageViewBitmap(com.utility.R.id.image, placeHolder);
        } else {
            Drawable drawable = owner.widget.getArtDrawable(owner.service.getResources(), bitmap);
            // Two of the four corner arguments get cornerRadius and the other two get zero, so
            // only some corners are rounded. The output size comes from imageSize, not from the
            // decoded bitmap.
            bitmap = AppWidget_5x1.createRoundedBitmap(drawable, AppWidget_5x1.imageSize,
                    AppWidget_5x1.imageSize, AppWidget_5x1.cornerRadius, 0,
                    AppWidget_5x1.cornerRadius, 0);
            owner.views.setImageViewBitmap(com.utility.R.id.image, bitmap);
        }
        owner.widget.updateAllWidgetViews(owner.service, owner.views, owner.ids);

    }
}
