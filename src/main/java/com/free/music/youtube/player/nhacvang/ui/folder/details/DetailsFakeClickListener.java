/*
 * Forwards a debounced click on the details screen's root container to the fragment's fakeClick
 * method; FolderDetailsFragment_ViewBinding attaches it and removes it on unbind.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DetailsFakeClickListener extends DebouncingOnClickListener {
  final FolderDetailsFragment_ViewBinding binding;
  final FolderDetailsFragment target;
  DetailsFakeClickListener(FolderDetailsFragment_ViewBinding binding, FolderDetailsFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.fakeClick();
  }
}
