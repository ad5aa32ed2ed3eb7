/*
 * Forwards check-state changes to SettingsFragment.onCheckedChangedFadeVolume, passing the button
 * and its new state unchanged.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.widget.CompoundButton;

class FadeVolumeCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsFragment_ViewBinding viewBinding;

  final SettingsFragment fragment;

   FadeVolumeCheckedListener(final SettingsFragment_ViewBinding viewBinding,
      final SettingsFragment fragment) {
    this.viewBinding = viewBinding;
    this.fragment = fragment;
  }

  /**
   * This fires for setChecked calls made in code as well as for user taps, so the handler also
   * runs when the switch state is set programmatically.
   */
  @Override
  public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
    this.fragment.onCheckedChangedFadeVolume(button, isChecked);
  }
}
