/*
 * Glide target that puts the 4x2 widget's cover into fresh RemoteViews built from the service's
 * layout. A loaded bitmap becomes a rounded image sized by AppWidget_4x2.imageSize, with only the
 * first corner argument set to cornerRadius. A failed load shows the bundled placeholder. Both
 * paths end by pushing the views to the loader's widget ids.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class SmallCoverTarget extends SimpleTarget<Bitmap> {
    SmallCoverLoader owner;

    SmallCoverTarget(SmallCoverLoader loader, int width, int height) {

        super(width, height);
        this.owner = loader;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // Passing null sends failures to the placeholder branch, so the widget still updates.
        setCover(null);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        setCover(bitmap);
    }

    private void setCover(Bitmap bitmap) {
        RemoteViews views = new RemoteViews(owner.service.getPackageName(),
                owner.widget.getLayoutId(owner.service));

        if (bitmap == null) {
            // The placeholder is decoded again on every failure; nothing here caches it.
            Bitmap placeHolder = BitmapFactory.decodeResource(owner.context.getResources(),
                    com.free.music.youtube.player.nhacvang.mp3.mp3player.R.drawable.ic_cover_widget);
            views.setImageViewBitmap(com.utility.R.id.image, placeHolder);
        } else {
            Drawable drawable = owner.widget.getArtDrawable(owner.service.getResources(), bitmap);
            bitmap = AppWidget_4x2.createRoundedBitmap(drawable, AppWidget_4x2.imageSize,
                    AppWidget_4x2.imageSize, AppWidget_4x2.cornerRadius, 0, 0, 0);
            views.setImageViewBitmap(com.utility.R.id.image, bitmap);
        }
        owner.widget.updateAllWidgetViews(owner.service, views, owner.ids);
    }
}
