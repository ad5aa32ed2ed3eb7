/*
 * Passes a debounced view click to the fragment's onExitApp. The base class drops any click that
 * arrives before the main thread re-enables clicking.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExitClickListener extends DebouncingOnClickListener {
  final DialogExitFragment_ViewBinding binding;

  final DialogExitFragment fragment;

  ExitClickListener(final DialogExitFragment_ViewBinding binding,
      final DialogExitFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(final View view) {
    fragment.onExitApp();
  }
}
