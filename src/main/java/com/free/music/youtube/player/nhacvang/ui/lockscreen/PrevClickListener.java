/*
 * Debounced click listener that forwards each accepted click to onPlayPrevSong on the
 * LockScreenView it was built with.
 */
package com.free.music.youtube.player.nhacvang.ui.lockscreen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrevClickListener extends DebouncingOnClickListener {
  final LockScreenView_ViewBinding binding;

  final LockScreenView view;

  PrevClickListener(LockScreenView_ViewBinding binding, LockScreenView view) {
    this.binding = binding;
    this.view = view;
  }

  @Override
  public void doClick(View v) {
    view.onPlayPrevSong();
  }
}
