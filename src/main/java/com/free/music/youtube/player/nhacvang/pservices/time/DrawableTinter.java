/*
 * Loads a drawable resource and returns its own copy, tinted with one colour.
 */
package com.free.music.youtube.player.nhacvang.pservices.time;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Loads a drawable and tints it with one colour.
 */
public class DrawableTinter {
    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, resId).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
