/*
 * Relays a click on the shuffle control to PlayingPlayerView: the debouncing base class filters
 * rapid repeat taps, and doClick then calls onSetShuffleMode.
 */
package com.free.music.youtube.player.nhacvang.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleClickListener extends DebouncingOnClickListener {
    final PlayingPlayerView playerView;
    final PlayingPlayerView_ViewBinding binding;

    ShuffleClickListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView view) {
        this.binding = binding;
        this.playerView = view;
    }

    /**
     * Takes nothing from the click; the mode change itself happens in the player view.
     */
    @Override
    public void doClick(View view) {
        this.playerView.onSetShuffleMode();
    }
}
