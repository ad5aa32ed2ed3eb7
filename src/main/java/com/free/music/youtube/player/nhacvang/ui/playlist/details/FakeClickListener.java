/*
 * Gives the fragment's root container a click handler that runs the empty fakeClick, so the
 * container takes taps itself instead of passing them on.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeClickListener extends DebouncingOnClickListener {
  final PlaylistDetailsFragment_ViewBinding binding;

  final PlaylistDetailsFragment fragment;

  FakeClickListener(PlaylistDetailsFragment_ViewBinding binding,
      PlaylistDetailsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * Nothing happens on the tap itself; what matters is that the listener is attached.
   */
  @Override
  public void doClick(View p0) {
    fragment.fakeClick();
  }
}
