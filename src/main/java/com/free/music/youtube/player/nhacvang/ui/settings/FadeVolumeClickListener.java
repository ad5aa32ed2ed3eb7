/*
 * A debounced click handler that calls SettingsFragment.onClickFadeVolume with no arguments.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FadeVolumeClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding viewBinding;

  final SettingsFragment fragment;

   FadeVolumeClickListener(final SettingsFragment_ViewBinding viewBinding,
      final SettingsFragment fragment) {
    this.viewBinding = viewBinding;
    this.fragment = fragment;
  }

  /**
   * The clicked view is dropped, and rapid repeat taps are filtered out by the debouncing base
   * before they get here.
   */
  @Override
  public void doClick(final View view) {
    this.fragment.onClickFadeVolume();
  }
}
