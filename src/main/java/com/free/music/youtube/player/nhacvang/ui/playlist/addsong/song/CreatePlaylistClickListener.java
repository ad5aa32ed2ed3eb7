/*
 * Forwards a tap on the create-playlist control to SongToPlaylistActivity.onCreatePlaylist, with
 * ButterKnife's debouncing base class dropping rapid repeat clicks.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreatePlaylistClickListener extends DebouncingOnClickListener {
    final SongToPlaylistActivity activity;
    final SongToPlaylistActivity_ViewBinding binding;

    CreatePlaylistClickListener(SongToPlaylistActivity_ViewBinding viewBinding, SongToPlaylistActivity target) {
        binding = viewBinding;
        activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onCreatePlaylist();
    }
}
