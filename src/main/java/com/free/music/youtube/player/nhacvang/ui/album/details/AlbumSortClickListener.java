/*
 * Debounced click handler for the sort button; each accepted tap passes the tapped view on to the
 * fragment's sortListSong.
 */
package com.free.music.youtube.player.nhacvang.ui.album.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumSortClickListener extends DebouncingOnClickListener {
  final AlbumDetailsFragment_ViewBinding binding;

  final AlbumDetailsFragment fragment;

  AlbumSortClickListener(AlbumDetailsFragment_ViewBinding binding, AlbumDetailsFragment target) {
    this.binding = binding;
    this.fragment = target;
  }

  @Override
  public void doClick(View view) {
    this.fragment.sortListSong(view);
  }
}
