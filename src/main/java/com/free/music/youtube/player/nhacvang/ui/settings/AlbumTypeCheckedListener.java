/*
 * Forwards each check-state change of a compound button to SettingsFragment.onCheckedChanged,
 * passing the button and its new state unchanged.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.widget.CompoundButton;

class AlbumTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsFragment_ViewBinding viewBinding;

  final SettingsFragment fragment;

   AlbumTypeCheckedListener(final SettingsFragment_ViewBinding viewBinding,
      final SettingsFragment fragment) {
    this.viewBinding = viewBinding;
    this.fragment = fragment;
  }

  /**
   * Android calls this when code calls setChecked as well as when the user taps, so the fragment
   * sees both.
   */
  @Override
  public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
    this.fragment.onCheckedChanged(button, isChecked);
  }
}
