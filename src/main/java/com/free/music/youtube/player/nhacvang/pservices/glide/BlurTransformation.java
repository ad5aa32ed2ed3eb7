/*
 * A Glide bitmap transformation that shrinks the source by a sampling factor and then blurs the
 * smaller copy. Builder holds the context, radius and sampling, and picks the constructor by
 * whether a BitmapPool was given; both constructors copy the values through applyParams. transform
 * uses RenderScript's intrinsic blur on API 17 and up, and uses BlurUtil.blur on older versions or
 * when RenderScript throws. getId includes radius and sampling, so Glide's cache keys differ
 * between differently configured instances.
 */
package com.free.music.youtube.player.nhacvang.pservices.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.free.music.youtube.player.nhacvang.pservices.blur.BlurUtil;
import com.free.music.youtube.player.nhacvang.pservices.util.ImageUtil;

public class BlurTransformation extends BitmapTransformation {

    private Context context;
    private float radius;
    /**
     * Zero means transform picks a factor for each image.
     */
    private int sampling;

    private BlurTransformation(Builder builder, BitmapPool pool) {
        super(pool);

        applyParams(builder);
    }

    private BlurTransformation(Builder builder) {
        // Without a pool, the context constructor lets Glide supply the pool for that context.
        super(builder.context);

        applyParams(builder);
    }

    private void applyParams(Builder builder) {
        this.context = builder.context;
        this.radius = builder.radius;
        this.sampling = builder.sampling;
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int scaledWidth;
        int scaledHeight;
        int sampling = this.sampling;

        // A sampling of 0 is resolved per bitmap by computeSampling with 100 as its third
        // argument, and the field itself stays 0.
        if (sampling == 0) {
            sampling = ImageUtil.computeSampling(source.getWidth(), source.getHeight(), 100);
        }

        // This is integer division: a 1000x600 source at sampling 4 gives a 250x150 bitmap.
        scaledWidth = source.getWidth() / sampling;
        scaledHeight = source.getHeight() / sampling;

        Bitmap bitmap = null;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        bitmap = pool.get(scaledWidth, scaledHeight, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
        }

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at 0,0, fill the
        // smaller bitmap; the filter flag smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // Use RenderScript on API 17+
                RenderScript rs = RenderScript.create(context.getApplicationContext());
                Allocation input = Allocation
                    .createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                        Allocation.USAGE_SCRIPT);
                Allocation output = Allocation.createTyped(rs, input.getType());

                ScriptIntrinsicBlur script = ScriptIntrinsicBlur
                    .create(rs, Element.U8_4(rs));
                // ScriptIntrinsicBlur accepts radii above 0 up to 25; outside that range setRadius
                // throws an RSRuntimeException subclass, and the catch sends the work to the
                // software blur.
                script.setRadius(radius);
                script.setInput(input);
                script.forEach(output);
                // The blurred pixels overwrite the scaled bitmap in place, so that same object is
                // returned.
                output.copyTo(bitmap);
                rs.destroy();
                return bitmap;
            } catch (RSRuntimeException e) {
                // Fall back to the software blur below
            }
        }

        return BlurUtil.blur(bitmap, radius);
    }

    public static class Builder {
        private Context context;
        /**
         * By default the radius is 5, the sampling is 0 (automatic) and no pool is set.
         */
        private float radius = 5;
        private int sampling;
        private BitmapPool bitmapPool;

        public Builder(Context context) {
            this.context = context;
        }

        public BlurTransformation build() {
            if (bitmapPool != null) {
                return new BlurTransformation(this, bitmapPool);
            }
            return new BlurTransformation(this);
        }
    }
}
