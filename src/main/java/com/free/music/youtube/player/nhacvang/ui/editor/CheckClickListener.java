/*
 * Routes accepted clicks on the guide dialog's check_show box to onCheck, which flips the stored
 * show-guide flag; the debouncing base drops rapid repeat clicks.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckClickListener extends DebouncingOnClickListener {
  final GuideDialog_ViewBinding binding;

  final GuideDialog dialog;

  CheckClickListener(GuideDialog_ViewBinding binding, GuideDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onCheck(view);
  }
}
