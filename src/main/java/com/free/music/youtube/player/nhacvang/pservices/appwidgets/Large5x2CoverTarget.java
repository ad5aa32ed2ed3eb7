/*
 * Glide target for the 5x2 widget's cover. A loaded bitmap is wrapped by the widget's
 * getArtDrawable and redrawn as a rounded square, with its edge and radius taken from the static
 * size and cornerRadius of AppWidget_5x2. Large5x2RefreshRunnable fills in those values before it
 * creates the loader. A failed load shows the placeholder instead. The result goes into new
 * RemoteViews sent to the ids reached through owner.owner.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class Large5x2CoverTarget extends SimpleTarget<Bitmap> {
    Large5x2CoverLoader owner;

    Large5x2CoverTarget(Large5x2CoverLoader loader, int width, int height) {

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
        // The layout is resolved from the cover loader's context, not from the service.
        RemoteViews views = new RemoteViews(owner.owner.service.getPackageName(),
                owner.owner.widget.getLayoutId(owner.context));

        if (bitmap == null) {
            Bitmap placeHolder = BitmapFactory.decodeResource(owner.context.getResources(),
                    com.free.music.youtube.player.nhacvang.mp3.mp3player.R.drawable.ic_cover_widget);
            views.setImageViewBitmap(com.utility.R.id.image, placeHolder);
        } else {
            Drawable drawable = owner.owner.widget.getArtDrawable(owner.owner.service.getResources(), bitmap);
            // Only the first of the four corner arguments gets cornerRadius and the rest are zero.
            // The bitmap's own dimensions are ignored in favour of size.
            bitmap = AppWidget_5x2.createRoundedBitmap(drawable, AppWidget_5x2.size,
                    AppWidget_5x2.size, AppWidget_5x2.cornerRadius, 0, 0, 0);
            views.setImageViewBitmap(com.utility.R.id.image, bitmap);
        }
        owner.owner.widget.updateAllWidgetViews(owner.owner.service, views, owner.owner.ids);

    }
}
