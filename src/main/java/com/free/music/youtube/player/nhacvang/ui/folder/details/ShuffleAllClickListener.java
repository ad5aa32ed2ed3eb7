/*
 * Forwards a debounced click on the shuffle button to the fragment's shuffAllSong method;
 * FolderDetailsFragment_ViewBinding attaches it to btn_shuft_list and detaches it on unbind.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleAllClickListener extends DebouncingOnClickListener {
  final FolderDetailsFragment_ViewBinding binding;
  final FolderDetailsFragment target;
  ShuffleAllClickListener(FolderDetailsFragment_ViewBinding binding, FolderDetailsFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.shuffAllSong();
  }
}
