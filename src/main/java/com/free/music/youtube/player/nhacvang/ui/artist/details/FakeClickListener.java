/*
 * Click listener the view binding attaches to the root container; each accepted click goes to the
 * fragment's empty fakeClick handler.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeClickListener extends DebouncingOnClickListener {
  final ArtistDetailsFragment_ViewBinding binding;

  final ArtistDetailsFragment target;

  FakeClickListener(ArtistDetailsFragment_ViewBinding binding, ArtistDetailsFragment target) {
    this.binding = binding;
    this.target = target;
  }

  /**
   * Invoked by ButterKnife's debouncing base, which suppresses rapid repeated clicks.
   */
  @Override
  public void doClick(View view) {
    this.target.fakeClick();
  }
}
