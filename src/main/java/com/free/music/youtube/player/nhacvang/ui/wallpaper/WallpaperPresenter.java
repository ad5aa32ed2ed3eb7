/*
 * Supplies the fixed set of background drawables to its attached WallpaperView and saves the
 * chosen one as the player's default background through AppPreferences.
 */
package com.free.music.youtube.player.nhacvang.ui.wallpaper;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.ui.base.BasePresenter;
import com.free.music.youtube.player.nhacvang.utils.BackgroundConstants;

import java.util.Arrays;
import java.util.List;

public class WallpaperPresenter extends BasePresenter<WallpaperView> {

    private Context context;

    public WallpaperPresenter(Context context) {
        this.context = context;
    }

    public void setBackground(int background) {
        AppPreferences.setDefaultBackgroundPlayer(context, background);
    }

    public void loadWallpapers() {
        // Does nothing while no view is attached; otherwise the ids from BackgroundConstants are
        // wrapped as a list and delivered synchronously.
        if (getView() != null) {
            List<Integer> wallpapers = Arrays.asList(BackgroundConstants.backgroundDrawables);

            getView().showWallpapers(wallpapers);
        }
    }
}
