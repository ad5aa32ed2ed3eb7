/*
 * Forwards check-state changes to SettingsFragment.onCheckedRememberLocation, passing the button
 * and its new state unchanged.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.widget.CompoundButton;

class RememberLocationCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsFragment_ViewBinding viewBinding;

  final SettingsFragment fragment;

   RememberLocationCheckedListener(final SettingsFragment_ViewBinding viewBinding,
      final SettingsFragment fragment) {
    this.viewBinding = viewBinding;
    this.fragment = fragment;
  }

  /**
   * This fires whenever the checked state changes, whether from a tap or from setChecked in code.
   */
  @Override
  public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
    this.fragment.onCheckedRememberLocation(button, isChecked);
  }
}
