/*
 * Forwards page selections from the wallpaper pager to WallpaperFragment.updateNavigation so the
 * arrows match the new position; scroll progress and scroll state changes are ignored.
 */
package com.free.music.youtube.player.nhacvang.ui.wallpaper;

import android.support.v4.view.ViewPager;

class WallpaperPageListener implements  ViewPager.OnPageChangeListener {

    final WallpaperFragment fragment;

    WallpaperPageListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        fragment.updateNavigation(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
