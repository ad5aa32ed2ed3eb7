/*
 * Relays a click on the favorite control to PlayingPlayerView: the debouncing base class filters
 * rapid repeat taps, and doClick then calls onFavoriteCurrentSong.
 */
package com.free.music.youtube.player.nhacvang.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FavoriteClickListener extends DebouncingOnClickListener {
    final PlayingPlayerView playerView;
    final PlayingPlayerView_ViewBinding binding;

    FavoriteClickListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView view) {
        this.binding = binding;
        this.playerView = view;
    }

    /**
     * The clicked view is ignored; only the player view stored at construction is used.
     */
    @Override
    public void doClick(View view) {
        this.playerView.onFavoriteCurrentSong();
    }
}
