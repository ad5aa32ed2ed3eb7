/*
 * Relays every touch on the preview seek bar to the activity's onTouch and returns that answer as
 * it is, so the activity alone decides whether the event is consumed.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes touches on the preview seek bar to the activity's onTouch, whose result decides whether the bar sees them.
 */
class SeekbarTouchListener implements View.OnTouchListener {
  final RingtoneEditActivity_ViewBinding binding;

  final RingtoneEditActivity activity;

  SeekbarTouchListener(RingtoneEditActivity_ViewBinding binding, RingtoneEditActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return activity.onTouch(view, event);
  }
}
