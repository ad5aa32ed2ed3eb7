/*
 * Forwards a debounced click on the search box to FolderFragment.fakeClick, passing the clicked
 * view; FolderFragment_ViewBinding attaches it and removes it on unbind.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FolderFakeClickListener extends DebouncingOnClickListener {
  final FolderFragment_ViewBinding binding;
  final FolderFragment target;
  FolderFakeClickListener(FolderFragment_ViewBinding binding, FolderFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.fakeClick(p0);
  }
}
