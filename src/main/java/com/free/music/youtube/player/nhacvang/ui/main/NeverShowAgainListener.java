/*
 * Passes each checked-state change of a compound button to the fragment's onCheckedChanged. Only
 * the new state is sent; the button and the binding reference are not read.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.widget.CompoundButton;

class NeverShowAgainListener implements CompoundButton.OnCheckedChangeListener {
  final DialogExitFragment_ViewBinding binding;

  final DialogExitFragment fragment;

  NeverShowAgainListener(final DialogExitFragment_ViewBinding binding,
      final DialogExitFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
    fragment.onCheckedChanged(isChecked);
  }
}
