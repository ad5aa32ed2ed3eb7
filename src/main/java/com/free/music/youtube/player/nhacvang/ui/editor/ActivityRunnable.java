/*
 * Adapts the editor activity to Runnable: each run calls its runScheduledTask on whatever thread
 * runs this object.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

class ActivityRunnable implements Runnable {
  final RingtoneEditActivity activity;

  ActivityRunnable(RingtoneEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.runScheduledTask();
  }
}
