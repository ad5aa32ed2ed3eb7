/*
 * Calls AlbumFragment.onClearAlbumSearch when the clear-search button is clicked. The ButterKnife
 * debouncing base drops rapid repeat clicks before doClick runs.
 */
package com.free.music.youtube.player.nhacvang.ui.album.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearSearchClickListener extends DebouncingOnClickListener {
  final AlbumFragment_ViewBinding binding;
  final AlbumFragment fragment;
  ClearSearchClickListener(AlbumFragment_ViewBinding b, AlbumFragment f) {
    binding = b; fragment = f;
  }
  @Override public void doClick(View p0) {
    fragment.onClearAlbumSearch();
  }
}
