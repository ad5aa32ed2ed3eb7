/*
 * Routes a debounced click to WallpaperFragment.onBack, which hands the back press to the hosting
 * activity; WallpaperFragment_ViewBinding installs it on the back icon.
 */
package com.free.music.youtube.player.nhacvang.ui.wallpaper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {

    final WallpaperFragment_ViewBinding binding;
    final WallpaperFragment fragment;

    BackClickListener(WallpaperFragment_ViewBinding binding, WallpaperFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onBack();
    }
}
