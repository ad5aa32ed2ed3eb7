/*
 * Routes a click on the view it is attached to into FileSaveDialog.onSave, passing that view, with
 * quick repeat taps filtered out by DebouncingOnClickListener.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveClickListener extends DebouncingOnClickListener {
  final FileSaveDialog_ViewBinding binding;

  final FileSaveDialog dialog;

  SaveClickListener(FileSaveDialog_ViewBinding binding, FileSaveDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onSave(view);
  }
}
