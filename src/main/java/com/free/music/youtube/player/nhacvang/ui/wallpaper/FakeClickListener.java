/*
 * Debounced click handler that WallpaperFragment_ViewBinding sets on the root container, calling
 * the fragment's empty fakeClick so the click is consumed there.
 */
package com.free.music.youtube.player.nhacvang.ui.wallpaper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeClickListener extends DebouncingOnClickListener {

    final WallpaperFragment_ViewBinding binding;
    final WallpaperFragment fragment;

    FakeClickListener(WallpaperFragment_ViewBinding binding, WallpaperFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.fakeClick();
    }
}
