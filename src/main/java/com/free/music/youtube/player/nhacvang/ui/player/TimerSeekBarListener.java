/*
 * Drives the sleep timer from seek bar drags. While dragging, the label follows the minute value.
 * Touching the bar clears any existing timer, alarm and countdown. On release, 0 leaves the timer
 * off; any other value sets a new end time, alarm and countdown.
 */
package com.free.music.youtube.player.nhacvang.ui.player;

import android.widget.SeekBar;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

class TimerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SleepTimerDialogFragment sleepTimer;

    TimerSeekBarListener(SleepTimerDialogFragment sleepTimer) {
      this.sleepTimer = sleepTimer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (progress == 0) {
        sleepTimer.setTimerLabel(sleepTimer.getString(R.string.default_position));
      } else {
        sleepTimer.setTimerLabel(String.valueOf(progress));
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      if (sleepTimer.timerListener != null) {
        sleepTimer.timerListener.onTimerSet(0);
      }
      sleepTimer.scheduleQuitAlarm(false);
      sleepTimer.cancelCountdown();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      int minutes = seekBar.getProgress();
      if (minutes == 0) {
        if (sleepTimer.timerListener != null) {
          sleepTimer.timerListener.onTimerSet(0);
        }
        sleepTimer.scheduleQuitAlarm(false);
      } else {
        if (sleepTimer.timerListener != null) {
          sleepTimer.timerListener.onTimerSet(sleepTimer.getEndTimeForMinutes(minutes));
        }
        sleepTimer.scheduleQuitAlarm(true);
        // Converts the chosen minutes the same way getEndTimeForMinutes does, so 30 minutes counts
        // down from 1,800,000 ms toward the end time just passed to onTimerSet.
        sleepTimer.startCountdown(minutes * 60 * 1000);
      }
      // Runs for 0 as well, replacing the default text that onProgressChanged showed. Once ticking
      // starts, the first tick overwrites this label with mm:ss.
      sleepTimer.setTimerLabel(String.valueOf(minutes));
    }
  }
