/*
 * Calls AlbumFragment.onAlbumSearch when the search title is clicked, so tapping the title has the
 * same effect as tapping the icon.
 */
package com.free.music.youtube.player.nhacvang.ui.album.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchTitleClickListener extends DebouncingOnClickListener {
  final AlbumFragment_ViewBinding binding;
  final AlbumFragment fragment;
  SearchTitleClickListener(AlbumFragment_ViewBinding b, AlbumFragment f) {
    binding = b; fragment = f;
  }
  @Override public void doClick(View p0) {
    fragment.onAlbumSearch();
  }
}
