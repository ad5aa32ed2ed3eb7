/*
 * Passes the save dialog's type spinner selections straight to FileSaveDialog.onItemSelected;
 * clearing the selection is ignored.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
  final FileSaveDialog_ViewBinding binding;

  final FileSaveDialog dialog;

  SpinnerItemSelectedListener(FileSaveDialog_ViewBinding binding, FileSaveDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Android also reports the spinner's initial selection once after layout, so the dialog may
    // see position 0 without any user tap.
    dialog.onItemSelected(parent,view,position,id);
  }
}
