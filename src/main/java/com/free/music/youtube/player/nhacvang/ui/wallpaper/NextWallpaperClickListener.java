/*
 * Debounced click handler on the next-wallpaper arrow, set by WallpaperFragment_ViewBinding; it
 * calls onNextWallpaper, which advances the pager only when a later page exists.
 */
package com.free.music.youtube.player.nhacvang.ui.wallpaper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NextWallpaperClickListener extends DebouncingOnClickListener {

    final WallpaperFragment_ViewBinding binding;
    final WallpaperFragment fragment;

    NextWallpaperClickListener(WallpaperFragment_ViewBinding binding, WallpaperFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onNextWallpaper();
    }
}
