/*
 * Debounced handler for the start-time back button. It hands the clicked view to the same activity
 * onClick as the ahead button, so the view is what tells the two apart.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced start-time back step that calls the activity's onClick.
 */
class StartTimeBackClickListener extends DebouncingOnClickListener {
  final RingtoneEditActivity_ViewBinding binding;

  final RingtoneEditActivity activity;

  StartTimeBackClickListener(RingtoneEditActivity_ViewBinding binding, RingtoneEditActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
