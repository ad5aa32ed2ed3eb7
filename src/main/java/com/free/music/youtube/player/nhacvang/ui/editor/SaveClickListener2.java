/*
 * Routes an accepted click from a view bound by FileSaveDialog_ViewBinding to the save dialog's
 * onSave; the debouncing base drops rapid repeat clicks.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveClickListener2 extends DebouncingOnClickListener {
  final FileSaveDialog_ViewBinding binding;

  final FileSaveDialog dialog;

  SaveClickListener2(FileSaveDialog_ViewBinding binding, FileSaveDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onSave(view);
  }
}
