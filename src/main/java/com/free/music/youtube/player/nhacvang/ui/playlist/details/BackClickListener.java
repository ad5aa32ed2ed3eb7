/*
 * Forwards a debounced tap on the back button to the fragment's onBack, which pops the page and
 * shows the create-playlist button again.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final PlaylistDetailsFragment_ViewBinding binding;

  final PlaylistDetailsFragment fragment;

  BackClickListener(PlaylistDetailsFragment_ViewBinding binding, PlaylistDetailsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * The tapped view is ignored, and the debouncing base drops a repeat tap that comes before this
   * one is handled.
   */
  @Override
  public void doClick(View p0) {
    fragment.onBack();
  }
}
