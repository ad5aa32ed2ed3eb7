/*
 * Hands each click on the previous control to the player view's onPlayPrevSong, after
 * ButterKnife's debouncing has dropped rapid repeat clicks.
 */
package com.free.music.youtube.player.nhacvang.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayPrevClickListener extends DebouncingOnClickListener {
  final PlayingPlayerView_ViewBinding binding;
  final PlayingPlayerView view;

  PlayPrevClickListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView view) {
    this.binding = binding;
    this.view = view;
  }

  @Override
  public void doClick(View v) {
    view.onPlayPrevSong();
  }
}
