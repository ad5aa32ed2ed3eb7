/*
 * Bitmap helpers: one picks a down-sampling factor, the other renders a drawable into a new bitmap
 * sized in dp.
 */
package com.free.music.youtube.player.nhacvang.pservices.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers for the widgets and their set-up dialog.
 */
public class ImageUtil {
    /** The down-sampling factor that brings the longer side near target pixels (at least 1). */
    public static int computeSampling(int width, int height, int target) {
        // 2000x1000 with target 500 gives 4; 300x200 gives 0, clamped to 1. Division rounds down,
        // so 1400 / 500 gives 2 and the longer side stays at 700.
        return Math.max(1, Math.max(width, height) / target);
    }

    /** Draws the drawable into a new bitmap of widthDp x heightDp. */
    public static Bitmap drawableToBitmap(Context context, int widthDp, int heightDp, Drawable drawable) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.0, 48 dp becomes 96 px.
        int width = Math.round(widthDp * density);
        int height = Math.round(heightDp * density);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Without bounds, the drawable would not be drawn across the whole bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
