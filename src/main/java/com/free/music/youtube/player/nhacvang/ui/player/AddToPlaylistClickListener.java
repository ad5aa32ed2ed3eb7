/*
 * Hands each click on the add-to-playlist control to the player view's onAddSongToPlaylist, after
 * ButterKnife's debouncing has dropped rapid repeats.
 */
package com.free.music.youtube.player.nhacvang.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddToPlaylistClickListener extends DebouncingOnClickListener {
  final PlayingPlayerView_ViewBinding binding;
  final PlayingPlayerView view;

  AddToPlaylistClickListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView view) {
    this.binding = binding;
    this.view = view;
  }

  @Override
  public void doClick(View v) {
    view.onAddSongToPlaylist();
  }
}
