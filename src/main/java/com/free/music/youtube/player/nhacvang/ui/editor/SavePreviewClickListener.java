/*
 * Passes a click to onClick, which for the btn_save_preview id opens the save dialog, but only
 * once a preview has been made.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced save-preview click that calls the activity's onClick.
 */
class SavePreviewClickListener extends DebouncingOnClickListener {
  final RingtoneEditActivity_ViewBinding binding;

  final RingtoneEditActivity activity;

  SavePreviewClickListener(RingtoneEditActivity_ViewBinding binding, RingtoneEditActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
