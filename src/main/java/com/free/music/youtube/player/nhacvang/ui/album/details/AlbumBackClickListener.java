/*
 * Click handler for the album-detail back button; the debouncing base class drops rapid repeat
 * taps, and each accepted tap goes to the fragment's onBack.
 */
package com.free.music.youtube.player.nhacvang.ui.album.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumBackClickListener extends DebouncingOnClickListener {
  final AlbumDetailsFragment_ViewBinding binding;

  final AlbumDetailsFragment fragment;

  AlbumBackClickListener(AlbumDetailsFragment_ViewBinding binding, AlbumDetailsFragment target) {
    this.binding = binding;
    this.fragment = target;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onBack();
  }
}
