/*
 * A touch listener that lets SettingsFragment.onSwitchLockScreen see each raw MotionEvent on a
 * SwitchCompat and decide whether the touch is consumed.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.Utils;

class LockScreenTouchListener implements View.OnTouchListener {
  final SettingsFragment_ViewBinding viewBinding;

  final SettingsFragment fragment;

   LockScreenTouchListener(final SettingsFragment_ViewBinding viewBinding,
      final SettingsFragment fragment) {
    this.viewBinding = viewBinding;
    this.fragment = fragment;
  }

  /**
   * castParam throws IllegalStateException if the view is not a SwitchCompat. If the fragment
   * returns true, the switch never gets the touch and does not toggle itself.
   */
  @Override
  public boolean onTouch(final View view, final MotionEvent event) {
    return this.fragment.onSwitchLockScreen(Utils.<SwitchCompat>castParam(view, "onTouch", 0, "onSwitchLockScreen", 0, SwitchCompat.class), event);
  }
}
