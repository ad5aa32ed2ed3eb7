package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced mask click that calls the empty onFakeView.
 */
class FakeViewClickListener extends DebouncingOnClickListener {
  final GuideDialog_ViewBinding binding;

  final GuideDialog dialog;

  FakeViewClickListener(GuideDialog_ViewBinding binding, GuideDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onFakeView(view);
  }
}
