/*
 * Repeating task that copies the player's current position into the lock screen's position label
 * and progress bar, and reposts itself on the view's progress handler every 250 ms while playback
 * continues.
 */
package com.free.music.youtube.player.nhacvang.ui.lockscreen;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

class LockScreenProgressUpdater implements Runnable {
  final LockScreenView view;

  LockScreenProgressUpdater(LockScreenView view) {
    this.view = view;
  }

  @Override
  public void run() {
    int position = MusicPlayerRemote.getCurrentPosition();
    // Below one second the label shows a fixed default string instead of a formatted time.
    if (position < 1000) {
      view.tvPosition.setText(R.string.default_position);
    } else {
      view.tvPosition.setText(AppUtils.formatDuration(position));
    }
    view.pbPlayingSong.setProgress(AppUtils.percentage(position, view.duration));
    if (MusicPlayerRemote.isPlaying()) {
      view.progressHandler.postDelayed(this, 250L);
    }
  }
}
