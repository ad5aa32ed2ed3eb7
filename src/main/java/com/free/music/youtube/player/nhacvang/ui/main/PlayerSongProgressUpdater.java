package com.free.music.youtube.player.nhacvang.ui.main;

import com.free.music.youtube.player.nhacvang.pservices.MusicPlayer2;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

/**
 * Updates the mini player progress bar every 250 ms, stopping once playback is no longer playing.
 */
class PlayerSongProgressUpdater implements Runnable {
  final PlayerSongView view;

  PlayerSongProgressUpdater(PlayerSongView view) {
    this.view = view;
  }

  @Override
  public void run() {
    int position = MusicPlayer2.getCurrentPosition();
    view.pbPlayingSong.setProgress(AppUtils.percentage(position, view.currentDuration));
    if (MusicPlayer2.isPlaying()) {
      view.handler.postDelayed(this, 250L);
    }
  }
}
