/*
 * A second debounced click handler that calls ChooseTimeToHideSongDialog.onClickFinish, forwarding
 * the clicked view like ChooseTimeFinishClickListener does.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseTimeFinishSecondClickListener extends DebouncingOnClickListener {
  final ChooseTimeToHideSongDialog_ViewBinding viewBinding;

  final ChooseTimeToHideSongDialog dialog;

   ChooseTimeFinishSecondClickListener(final ChooseTimeToHideSongDialog_ViewBinding viewBinding,
      final ChooseTimeToHideSongDialog dialog) {
    this.viewBinding = viewBinding;
    this.dialog = dialog;
  }

  /**
   * Only the view argument differs from the other finish listener, so the dialog method must use
   * it if the two buttons are to act differently.
   */
  @Override
  public void doClick(final View view) {
    this.dialog.onClickFinish(view);
  }
}
