/*
 * Returns the display's current width and height in pixels as a Point.
 */
package com.free.music.youtube.player.nhacvang.pservices.time;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, used to size the large widget covers.
 */
public class ScreenSize {
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These follow the current orientation, so width and height swap when the device rotates.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
