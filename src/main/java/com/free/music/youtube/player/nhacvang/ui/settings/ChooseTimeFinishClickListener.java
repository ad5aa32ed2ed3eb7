/*
 * A debounced click handler that passes the clicked view to
 * ChooseTimeToHideSongDialog.onClickFinish.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseTimeFinishClickListener extends DebouncingOnClickListener {
  final ChooseTimeToHideSongDialog_ViewBinding viewBinding;

  final ChooseTimeToHideSongDialog dialog;

   ChooseTimeFinishClickListener(final ChooseTimeToHideSongDialog_ViewBinding viewBinding,
      final ChooseTimeToHideSongDialog dialog) {
    this.viewBinding = viewBinding;
    this.dialog = dialog;
  }

  /**
   * The view is passed along because onClickFinish is also called by
   * ChooseTimeFinishSecondClickListener, so the argument is what tells the two buttons apart.
   */
  @Override
  public void doClick(final View view) {
    this.dialog.onClickFinish(view);
  }
}
