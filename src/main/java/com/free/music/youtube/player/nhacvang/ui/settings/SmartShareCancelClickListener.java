/*
 * Calls SmartShareDialog.onClickCancel, which only dismisses the dialog; the clicked view is
 * ignored.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced cancel click for the share dialog.
 */
class SmartShareCancelClickListener extends DebouncingOnClickListener {
  final SmartShareDialog_ViewBinding viewBinding;

  final SmartShareDialog dialog;

   SmartShareCancelClickListener(final SmartShareDialog_ViewBinding viewBinding,
      final SmartShareDialog dialog) {
    this.viewBinding = viewBinding;
    this.dialog = dialog;
  }

  /**
   * Rapid repeat taps are dropped by the debouncing base, so a single burst of taps does not call
   * dismiss over and over.
   */
  @Override
  public void doClick(final View view) {
    this.dialog.onClickCancel();
  }
}
