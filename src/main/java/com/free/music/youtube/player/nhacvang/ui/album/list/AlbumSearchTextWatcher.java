/*
 * Passes each onTextChanged call on the album search field, with its text, start, replaced length
 * and new length, straight to AlbumFragment.onAlbumTextChanged. The before and after callbacks do
 * nothing.
 */
package com.free.music.youtube.player.nhacvang.ui.album.list;

import android.text.Editable;
import android.text.TextWatcher;

class AlbumSearchTextWatcher implements TextWatcher {
  final AlbumFragment_ViewBinding binding;
  final AlbumFragment fragment;
  AlbumSearchTextWatcher(AlbumFragment_ViewBinding b, AlbumFragment f) {
    binding = b; fragment = f;
  }
  @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
    fragment.onAlbumTextChanged(p0, p1, p2, p3);
  }
  @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
  }
  @Override public void afterTextChanged(Editable p0) {
  }
}
