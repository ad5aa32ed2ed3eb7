/*
 * Forwards each debounced click on the sort button to AlbumFragment.sortListAlbum and ignores the
 * clicked view argument.
 */
package com.free.music.youtube.player.nhacvang.ui.album.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortListClickListener extends DebouncingOnClickListener {
  final AlbumFragment_ViewBinding binding;
  final AlbumFragment fragment;
  SortListClickListener(AlbumFragment_ViewBinding b, AlbumFragment f) {
    binding = b; fragment = f;
  }
  @Override public void doClick(View p0) {
    fragment.sortListAlbum();
  }
}
