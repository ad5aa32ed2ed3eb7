/*
 * Re-exports one string id from the app's R class for the rate code.
 */
package app.rate.res;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

/**
 * String ids of the rate dialog.
 */
public final class RateStrings {
    public static final int title_fb_mail3 = R.string.title_fb_mail3;
}
