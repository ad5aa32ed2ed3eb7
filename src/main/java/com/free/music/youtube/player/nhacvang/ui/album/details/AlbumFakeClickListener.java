/*
 * Debounced click handler for the album-detail root container; each accepted tap calls the
 * fragment's fakeClick, whose body is empty.
 */
package com.free.music.youtube.player.nhacvang.ui.album.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumFakeClickListener extends DebouncingOnClickListener {
  final AlbumDetailsFragment_ViewBinding binding;

  final AlbumDetailsFragment fragment;

  AlbumFakeClickListener(AlbumDetailsFragment_ViewBinding binding, AlbumDetailsFragment target) {
    this.binding = binding;
    this.fragment = target;
  }

  @Override
  public void doClick(View view) {
    this.fragment.fakeClick();
  }
}
