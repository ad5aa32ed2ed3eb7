/*
 * Relays a click on the play control to PlayingPlayerView: the debouncing base class filters rapid
 * repeat taps, and doClick then calls onPlayCurrentSong.
 */
package com.free.music.youtube.player.nhacvang.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayCurrentClickListener extends DebouncingOnClickListener {
    final PlayingPlayerView playerView;
    final PlayingPlayerView_ViewBinding binding;

    PlayCurrentClickListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView view) {
        this.binding = binding;
        this.playerView = view;
    }

    /**
     * Unlike the repeat, shuffle and favorite listeners, this one passes the clicked view on to
     * the handler.
     */
    @Override
    public void doClick(View view) {
        this.playerView.onPlayCurrentSong(view);
    }
}
