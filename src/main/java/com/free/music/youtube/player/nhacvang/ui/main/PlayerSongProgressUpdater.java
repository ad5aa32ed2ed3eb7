package com.free.music.youtube.player.nhacvang.ui.main;

import com.free.music.youtube.player.nhacvang.pservices.MusicPlayer;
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
    int position = MusicPlayer.getCurrentPosition();
    view.pbPlayingSong.setProgress(AppUtils.calculateProgress(position, view.duration));
    if (MusicPlayer.isPlaying()) {
      view.progressHandler.postDelayed(this, 250L);
    }
  }
}
