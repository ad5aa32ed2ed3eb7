/*
 * A debounced click handler that sends the clicked view to
 * ChooseTimeToHideSongDialog.onOptionChoose.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseTimeOptionClickListener extends DebouncingOnClickListener {
  final ChooseTimeToHideSongDialog_ViewBinding viewBinding;

  final ChooseTimeToHideSongDialog dialog;

   ChooseTimeOptionClickListener(final ChooseTimeToHideSongDialog_ViewBinding viewBinding,
      final ChooseTimeToHideSongDialog dialog) {
    this.viewBinding = viewBinding;
    this.dialog = dialog;
  }

  /**
   * Five option listeners make this same call, so the passed view is the only thing that
   * identifies the chosen option.
   */
  @Override
  public void doClick(final View view) {
    this.dialog.onOptionChoose(view);
  }
}
