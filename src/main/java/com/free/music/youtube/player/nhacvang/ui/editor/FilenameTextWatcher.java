/*
 * Relays edits of the save dialog's filename field to FileSaveDialog.onTextChanged with the
 * standard TextWatcher arguments; the before and after callbacks stay empty.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.text.Editable;
import android.text.TextWatcher;

class FilenameTextWatcher implements TextWatcher {
  final FileSaveDialog_ViewBinding binding;

  final FileSaveDialog dialog;

  FilenameTextWatcher(FileSaveDialog_ViewBinding binding, FileSaveDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void onTextChanged(
      CharSequence sequence,
      int start,
      int before,
      int count) {
    // Arguments pass through unchanged; typing one letter after "abc" gives start 3, before 0 and
    // count 1.
    dialog.onTextChanged(sequence,start,before,count);
  }

  @Override
  public void beforeTextChanged(
      CharSequence sequence,
      int start,
      int count,
      int after) {
  }

  @Override
  public void afterTextChanged(
      Editable editable) {
  }
}
