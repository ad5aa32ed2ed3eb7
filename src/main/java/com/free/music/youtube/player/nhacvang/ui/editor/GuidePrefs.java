/*
 * Static helpers over one private preferences file: a show-guide flag and a counter of guide
 * displays.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one preferences file in private mode; commit writes synchronously.
 */
public class GuidePrefs {
    public static void setShowGuide(Context context, boolean isShow) {
        context.getSharedPreferences("ringtonemaker_preference", Context.MODE_PRIVATE).edit().putBoolean("Show_Guide", isShow).commit();
    }

    public static boolean isShowGuide(Context context) {
        // An unset flag reads as false.
        return context.getSharedPreferences("ringtonemaker_preference", Context.MODE_PRIVATE).getBoolean("Show_Guide", false);
    }

    public static void setGuideCount(Context context, int count) {
        context.getSharedPreferences("ringtonemaker_preference", Context.MODE_PRIVATE).edit().putInt("Count_Show_Guide", count).commit();
    }

    /**
     * Returns the count from before the increment: stored 2 returns 2 and writes 3; with nothing
     * stored, the first call returns 0 and writes 1.
     */
    public static int getAndIncrementGuideCount(Context context) {
        SharedPreferences pre = context.getSharedPreferences("ringtonemaker_preference", Context.MODE_PRIVATE);
        int count = pre.getInt("Count_Show_Guide", 0);
        setGuideCount(context, count + 1);
        return count;
    }
}
