/*
 * Routes a debounced tap on the sort button to the fragment's sortListSong, passing the tapped
 * view along.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortSongClickListener extends DebouncingOnClickListener {
  final PlaylistDetailsFragment_ViewBinding binding;

  final PlaylistDetailsFragment fragment;

  SortSongClickListener(PlaylistDetailsFragment_ViewBinding binding,
      PlaylistDetailsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * The tapped view p0 becomes the anchor for the sort menu.
   */
  @Override
  public void doClick(View p0) {
    fragment.sortListSong(p0);
  }
}
