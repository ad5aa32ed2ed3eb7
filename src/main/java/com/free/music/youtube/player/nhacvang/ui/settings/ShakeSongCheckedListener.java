package com.free.music.youtube.player.nhacvang.ui.settings;

import android.widget.CompoundButton;

/**
 * Forwards shake-to-change-song switch changes to the fragment. The stored binding is not read
 * here.
 */
class ShakeSongCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsFragment_ViewBinding viewBinding;

  final SettingsFragment fragment;

   ShakeSongCheckedListener(final SettingsFragment_ViewBinding viewBinding,
      final SettingsFragment fragment) {
    this.viewBinding = viewBinding;
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
    this.fragment.onCheckedChangeShakeSong(button, isChecked);
  }
}
