package com.free.music.youtube.player.nhacvang.ui.wallpaper;

import android.support.v4.app.H;
import android.support.v4.app.m;
import android.support.v4.app.t;

import java.util.List;

/**
 * Builds one WallpaperItem per id, using the fragment's list directly.
 */
public class WallpaperPagerAdapter extends H {

    private List<Integer> wallpapers;

    public WallpaperPagerAdapter(t fm, List<Integer> wallpapers) {
        super(fm);
        // The list is shared rather than copied, so the owner must call the change notification
        // after changing it.
        this.wallpapers = wallpapers;
    }

    @Override
    public int a() {
        // The page count follows the list's current size.
        return wallpapers.size();
    }

    @Override
    public m c(int position) {
        return WallpaperItem.newInstance(wallpapers.get(position));
    }
}
