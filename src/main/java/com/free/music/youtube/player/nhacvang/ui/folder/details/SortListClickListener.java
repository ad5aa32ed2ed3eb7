/*
 * Forwards a debounced click on the sort button to the fragment's sortListSong. Unlike the other
 * listeners here, it passes along the clicked view.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortListClickListener extends DebouncingOnClickListener {
  final FolderDetailsFragment_ViewBinding binding;
  final FolderDetailsFragment target;
  SortListClickListener(FolderDetailsFragment_ViewBinding binding, FolderDetailsFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.sortListSong(p0);
  }
}
