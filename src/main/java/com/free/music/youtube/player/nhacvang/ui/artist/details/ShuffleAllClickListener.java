/*
 * Click listener the view binding attaches to the shuffle button; each accepted click shuffles the
 * fragment's current song list.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleAllClickListener extends DebouncingOnClickListener {
  final ArtistDetailsFragment_ViewBinding binding;

  final ArtistDetailsFragment target;

  ShuffleAllClickListener(ArtistDetailsFragment_ViewBinding binding, ArtistDetailsFragment target) {
    this.binding = binding;
    this.target = target;
  }

  /**
   * Invoked by ButterKnife's debouncing base, which suppresses rapid repeated clicks.
   */
  @Override
  public void doClick(View view) {
    this.target.shuffAllSong();
  }
}
