/*
 * Passes a click to onPlayPreview, which plays or pauses the preview and does nothing until a
 * preview exists.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that calls onPlayPreview.
 */
class PlayPreviewClickListener extends DebouncingOnClickListener {
  final RingtoneEditActivity_ViewBinding binding;

  final RingtoneEditActivity activity;

  PlayPreviewClickListener(RingtoneEditActivity_ViewBinding binding, RingtoneEditActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onPlayPreview();
  }
}
