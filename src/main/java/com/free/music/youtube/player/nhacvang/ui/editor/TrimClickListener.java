/*
 * Debounced button handler whose accepted clicks call the activity's onTrim with no arguments; the
 * clicked view is not passed on, and the binding is kept beside the activity.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls onTrim.
 */
class TrimClickListener extends DebouncingOnClickListener {
  final RingtoneEditActivity_ViewBinding binding;

  final RingtoneEditActivity activity;

  TrimClickListener(RingtoneEditActivity_ViewBinding binding, RingtoneEditActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onTrim();
  }
}
