/*
 * Blurs a bitmap in place with two box passes, averaging each colour channel and alpha separately.
 * The first pass runs along rows into a scratch array, the second along columns back into the
 * pixel array. The same bitmap is returned, so it must be mutable: setPixels throws on an
 * immutable one.
 */
package com.free.music.youtube.player.nhacvang.pservices.blur;

import android.graphics.Bitmap;

/**
 * Software blur (a horizontal and a vertical box pass) for when RenderScript is not there.
 */
public class BlurUtil {
    public static Bitmap blur(Bitmap bitmap, float radius) {
        // A radius below 0.5, e.g. 0.3, still gives r = 1, so at least three pixels are averaged.
        int r = Math.max(1, Math.round(radius));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        boxPass(pixels, temp, w, h, r, 1, w);
        // Lengths and steps are swapped so that the same routine walks columns: len = h, step = w.
        boxPass(temp, pixels, h, w, r, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its neighbours within r along lines of length len (step apart). */
    private static void boxPass(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the ends, so n varies: for i = 0 and r = 2, k runs 0..2
                // and n = 3, not 5.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Integer division truncates the average, e.g. 10 / 3 gives 3.
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
