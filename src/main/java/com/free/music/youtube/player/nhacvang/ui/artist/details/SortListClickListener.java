/*
 * Click listener the view binding attaches to the sort button; each accepted click opens the
 * fragment's sort menu.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortListClickListener extends DebouncingOnClickListener {
  final ArtistDetailsFragment_ViewBinding binding;

  final ArtistDetailsFragment target;

  SortListClickListener(ArtistDetailsFragment_ViewBinding binding, ArtistDetailsFragment target) {
    this.binding = binding;
    this.target = target;
  }

  /**
   * The clicked view is passed on and serves as the anchor for the sort popup.
   */
  @Override
  public void doClick(View view) {
    this.target.sortListSong(view);
  }
}
