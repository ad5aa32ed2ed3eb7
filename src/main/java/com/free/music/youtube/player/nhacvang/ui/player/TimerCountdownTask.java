/*
 * Performs one tick of the sleep countdown: each run subtracts 1000 ms from the fragment's
 * remaining time and updates the seek bar and label. It re-posts itself one second later until no
 * time is left, then restores the default label and clears timerRunning.
 */
package com.free.music.youtube.player.nhacvang.ui.player;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

class TimerCountdownTask implements Runnable {
    final SleepTimerDialogFragment dialog;

    TimerCountdownTask(SleepTimerDialogFragment dialogFragment) {
      this.dialog = dialogFragment;
    }

    @Override
    public void run() {
      dialog.remainingMillis -= 1000;
      dialog.timerSeekBar.setProgress((int) (dialog.remainingMillis / 60000));
      dialog.setTimerLabel(dialog.formatTime(dialog.remainingMillis));
      if (dialog.remainingMillis > 0) {
        dialog.handler.postDelayed(this, 1000);
      } else {
        dialog.setTimerLabel(dialog.getString(R.string.default_position));
        dialog.timerRunning = false;
      }
    }
  }
