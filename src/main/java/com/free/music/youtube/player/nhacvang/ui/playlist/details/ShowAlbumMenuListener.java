/*
 * Routes a debounced tap on the more button to the fragment's onShowAlbumContextMenu, which opens
 * the shuffle and save-as popup.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowAlbumMenuListener extends DebouncingOnClickListener {
  final PlaylistDetailsFragment_ViewBinding binding;

  final PlaylistDetailsFragment fragment;

  ShowAlbumMenuListener(PlaylistDetailsFragment_ViewBinding binding,
      PlaylistDetailsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * The tapped view is ignored because the fragment anchors its popup on ivPlMore.
   */
  @Override
  public void doClick(View p0) {
    fragment.onShowAlbumContextMenu();
  }
}
