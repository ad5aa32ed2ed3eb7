/*
 * Debounced click listener that forwards each accepted click to onPlayNext on the PlayerSongView
 * it was constructed with.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayerSongNextClickListener extends DebouncingOnClickListener {
  final PlayerSongView_ViewBinding binding;

  final PlayerSongView view;

  PlayerSongNextClickListener(PlayerSongView_ViewBinding binding, PlayerSongView view) {
    this.binding = binding;
    this.view = view;
  }

  @Override
  public void doClick(View v) {
    view.onPlayNext();
  }
}
