/*
 * Forwards a click on the folder-details back button to the fragment's onBack method, after
 * ButterKnife's debouncing has filtered out rapid repeats; FolderDetailsFragment_ViewBinding
 * creates and attaches it.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final FolderDetailsFragment_ViewBinding binding;
  final FolderDetailsFragment target;
  BackClickListener(FolderDetailsFragment_ViewBinding binding, FolderDetailsFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.onBack();
  }
}
