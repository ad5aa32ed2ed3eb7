/*
 * A debounced click handler that calls ChooseTimeToHideSongDialog.onClickEdit; the clicked view is
 * not passed on.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseTimeEditClickListener extends DebouncingOnClickListener {
  final ChooseTimeToHideSongDialog_ViewBinding viewBinding;

  final ChooseTimeToHideSongDialog dialog;

   ChooseTimeEditClickListener(final ChooseTimeToHideSongDialog_ViewBinding viewBinding,
      final ChooseTimeToHideSongDialog dialog) {
    this.viewBinding = viewBinding;
    this.dialog = dialog;
  }

  /**
   * The debouncing base drops rapid repeat taps before they reach doClick, so a quick double tap
   * does not call onClickEdit twice.
   */
  @Override
  public void doClick(final View view) {
    this.dialog.onClickEdit();
  }
}
