/*
 * Debounced click handler for the shuffle button, forwarding each accepted tap to the fragment's
 * shuffAllSong.
 */
package com.free.music.youtube.player.nhacvang.ui.album.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumShuffleClickListener extends DebouncingOnClickListener {
  final AlbumDetailsFragment_ViewBinding binding;

  final AlbumDetailsFragment fragment;

  AlbumShuffleClickListener(AlbumDetailsFragment_ViewBinding binding, AlbumDetailsFragment target) {
    this.binding = binding;
    this.fragment = target;
  }

  @Override
  public void doClick(View view) {
    this.fragment.shuffAllSong();
  }
}
