/*
 * Supplies one WallpaperItem page for each drawable id in a list it shares with WallpaperFragment.
 */
package com.free.music.youtube.player.nhacvang.ui.wallpaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class WallpaperPagerAdapter extends FragmentPagerAdapter {

    private List<Integer> wallpapers;

    public WallpaperPagerAdapter(FragmentManager fm, List<Integer> wallpapers) {
        super(fm);
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount() {
        // Reads the shared list on each call, so the count follows in-place updates once
        // notifyDataSetChanged runs.
        return wallpapers.size();
    }

    @Override
    public Fragment getItem(int position) {
        return WallpaperItem.newInstance(wallpapers.get(position));
    }
}
