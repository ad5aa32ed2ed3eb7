/*
 * A debounced click handler for a time option that hands the clicked view to
 * ChooseTimeToHideSongDialog.onOptionChoose.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseTimeOptionThirdClickListener extends DebouncingOnClickListener {
  final ChooseTimeToHideSongDialog_ViewBinding viewBinding;

  final ChooseTimeToHideSongDialog dialog;

   ChooseTimeOptionThirdClickListener(final ChooseTimeToHideSongDialog_ViewBinding viewBinding,
      final ChooseTimeToHideSongDialog dialog) {
    this.viewBinding = viewBinding;
    this.dialog = dialog;
  }

  /**
   * The call is the same as in the other option listeners; onOptionChoose has to tell the options
   * apart by the view it is given.
   */
  @Override
  public void doClick(final View view) {
    this.dialog.onOptionChoose(view);
  }
}
