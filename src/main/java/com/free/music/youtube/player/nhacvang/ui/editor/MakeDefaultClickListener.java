/*
 * Passes a click on the after-save dialog's make-default button to closeAndSendResult with the
 * clicked view. The do-nothing button makes the same call, so only the view distinguishes the two.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced make-default click that calls closeAndSendResult.
 */
class MakeDefaultClickListener extends DebouncingOnClickListener {
  final AfterSaveActionDialog_ViewBinding binding;

  final AfterSaveActionDialog dialog;

  MakeDefaultClickListener(AfterSaveActionDialog_ViewBinding binding, AfterSaveActionDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.closeAndSendResult(view);
  }
}
