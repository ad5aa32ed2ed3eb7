/*
 * Forwards a debounced tap on the playlist-details add button to the fragment's
 * onAddSongToPlaylist, which opens the add-song screen for this playlist.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddSongClickListener extends DebouncingOnClickListener {
  final PlaylistDetailsFragment_ViewBinding binding;

  final PlaylistDetailsFragment fragment;

  AddSongClickListener(PlaylistDetailsFragment_ViewBinding binding,
      PlaylistDetailsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * The tapped view is ignored because the fragment reads its own playlist id.
   */
  @Override
  public void doClick(View p0) {
    fragment.onAddSongToPlaylist();
  }
}
