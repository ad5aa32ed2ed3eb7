/*
 * Routes an accepted click from a view bound by FileSaveDialog_ViewBinding to the save dialog's
 * onCancel; ButterKnife's debouncing base decides which clicks reach doClick.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final FileSaveDialog_ViewBinding binding;

  final FileSaveDialog dialog;

  CancelClickListener(FileSaveDialog_ViewBinding binding, FileSaveDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onCancel(view);
  }
}
