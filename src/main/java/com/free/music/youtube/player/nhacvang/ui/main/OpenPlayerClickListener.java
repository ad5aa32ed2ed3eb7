/*
 * Butter Knife debounced click listener that, on each accepted click, calls onOpenPlayerScreen on
 * the PlayerSongView it was built with, keeping the binding object beside it.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OpenPlayerClickListener extends DebouncingOnClickListener {
    final PlayerSongView target;
    final PlayerSongView_ViewBinding binding;

    OpenPlayerClickListener(PlayerSongView_ViewBinding playerSongView_ViewBinding, PlayerSongView playerSongView) {
        this.binding = playerSongView_ViewBinding;
        this.target = playerSongView;
    }

    @Override
    public void doClick(View view) {
        this.target.onOpenPlayerScreen();
    }
}
