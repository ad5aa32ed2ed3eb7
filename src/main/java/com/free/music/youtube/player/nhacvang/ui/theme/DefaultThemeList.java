/*
 * A fixed list of eight themes created once by ThemeManager. The name of each entry is the key
 * that selection and storage match on. The color values are resource ids.
 */
package com.free.music.youtube.player.nhacvang.ui.theme;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

import java.util.ArrayList;

class DefaultThemeList extends ArrayList<ThemeItem> {
    final ThemeManager owner;

    DefaultThemeList(ThemeManager manager) {
        owner = manager;
        add(new ThemeItem("theme_0", R.color.theme_0_left, R.color.theme_0_right, R.color.theme_0_right));
        add(new ThemeItem("theme_1", R.color.theme_1_left, R.color.theme_1_right, R.color.theme_1_right));
        add(new ThemeItem("theme_2", R.color.theme_2_left, R.color.theme_2_right, R.color.theme_2_right));
        add(new ThemeItem("theme_3", R.color.theme_3_left, R.color.theme_3_right, R.color.theme_3_right));
        add(new ThemeItem("theme_4", R.color.theme_4_left, R.color.theme_4_right, R.color.theme_4_right));
        // The entry named theme_5 uses the theme_17 color resources. It sits at index 5, the
        // default when nothing is stored.
        add(new ThemeItem("theme_5", R.color.theme_17_left, R.color.theme_17_right, R.color.theme_17_right));
        add(new ThemeItem("theme_15", R.color.theme_15_left, R.color.theme_15_right, R.color.theme_15_right));
        // The random entry has no colors (-1). It must stay last, because ThemeManager draws its
        // random pick from every index except the last one.
        add(new ThemeItem("theme_random", -1, -1, -1));
    }
}
