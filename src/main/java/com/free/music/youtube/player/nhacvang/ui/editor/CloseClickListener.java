/*
 * Routes accepted clicks on the guide dialog's close button to onCancel, the same handler the back
 * button uses, so both dismiss the dialog.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {
  final GuideDialog_ViewBinding binding;

  final GuideDialog dialog;

  CloseClickListener(GuideDialog_ViewBinding binding, GuideDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onCancel(view);
  }
}
