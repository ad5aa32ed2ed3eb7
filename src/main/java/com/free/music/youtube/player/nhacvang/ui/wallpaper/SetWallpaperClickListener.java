/*
 * Debounced click handler on the set-wallpaper button, set by WallpaperFragment_ViewBinding; it
 * calls onSetWallpaper, which applies the current page's image and closes the screen.
 */
package com.free.music.youtube.player.nhacvang.ui.wallpaper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetWallpaperClickListener extends DebouncingOnClickListener {

    final WallpaperFragment_ViewBinding binding;
    final WallpaperFragment fragment;

    SetWallpaperClickListener(WallpaperFragment_ViewBinding binding, WallpaperFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onSetWallpaper();
    }
}
