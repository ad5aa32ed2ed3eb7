/*
 * Lazily created holder of the theme list and the current theme. getCurrentTheme reads the stored
 * JSON the first time it is called and then caches the result. setCurrentTheme updates the cache
 * and the stored value. A stored random theme is turned into a concrete theme every time it is
 * loaded.
 */
package com.free.music.youtube.player.nhacvang.ui.theme;

import com.google.gson.GsonBuilder;

import com.free.music.youtube.player.nhacvang.BaseApplication;
import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.utility.SharedPreference;

import java.util.List;
import java.util.Random;

public class ThemeManager {
    private static ThemeManager instance;
    private ThemeItem currentTheme;
    /**
     * Built once per manager. ChangeThemeActivity and ThemeAdapter receive this same list
     * instance.
     */
    private List<ThemeItem> themes = new DefaultThemeList(this);

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public List<ThemeItem> getThemes() {
        return themes;
    }

    public ThemeItem getCurrentTheme() {
        if (currentTheme == null) {
            final GsonBuilder gson = new GsonBuilder();
            // With nothing stored it defaults to index 5, as the chooser's adapter does.
            currentTheme = gson.create().fromJson(SharedPreference.getString(LocaleContextWrapper.applyDefaultLanguage(BaseApplication.appContext), "com.free.music.youtube.player.nhacvang.mp3.mp3playerTHEME_NEWSELECTED", gson.create().toJson(themes.get(5))), ThemeItem.class);

            // the random entry is last in the list, so it is never picked itself
            if (currentTheme.name.equals("theme_random")) {
                currentTheme = themes.get(new Random().nextInt(themes.size() - 1));
            }
        }
        return currentTheme;
    }

    public void setCurrentTheme(ThemeItem theme) {
        if (theme.name.equals("theme_random")) {
            // With the eight default themes, nextInt(7) returns 0 to 6, so the random entry at
            // index 7 is never chosen.
            currentTheme = themes.get(new Random().nextInt(themes.size() - 1));
        } else {
            currentTheme = theme;
        }

        final GsonBuilder gson = new GsonBuilder();
        // Stores the theme that was passed in, not the one that was resolved. After choosing
        // random, a later fresh load from storage draws a new random theme.
        SharedPreference.setString(LocaleContextWrapper.applyDefaultLanguage(BaseApplication.appContext), "com.free.music.youtube.player.nhacvang.mp3.mp3playerTHEME_NEWSELECTED", gson.create().toJson(theme));
    }
}
