/*
 * Passes a debounced view click to the fragment's onCancel. The base class drops any click that
 * arrives before the main thread re-enables clicking.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final DialogExitFragment_ViewBinding binding;

  final DialogExitFragment fragment;

  CancelClickListener(final DialogExitFragment_ViewBinding binding,
      final DialogExitFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(final View view) {
    fragment.onCancel();
  }
}
