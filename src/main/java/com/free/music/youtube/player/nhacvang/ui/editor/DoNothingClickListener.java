/*
 * Passes a click on the after-save dialog's do-nothing button to closeAndSendResult with the
 * clicked view. MakeDefaultClickListener makes the same call, so only the view tells the two
 * buttons apart.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced do-nothing click that calls closeAndSendResult.
 */
class DoNothingClickListener extends DebouncingOnClickListener {
  final AfterSaveActionDialog_ViewBinding binding;

  final AfterSaveActionDialog dialog;

  DoNothingClickListener(AfterSaveActionDialog_ViewBinding binding, AfterSaveActionDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.closeAndSendResult(view);
  }
}
