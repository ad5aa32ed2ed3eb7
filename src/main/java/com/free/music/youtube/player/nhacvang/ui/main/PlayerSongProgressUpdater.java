/*
 * Runnable that sets the PlayerSongView's progress bar from the player's current position and the
 * view's currentDuration, then reposts itself on the view's handler every 250 ms while playing.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

class PlayerSongProgressUpdater implements Runnable {
  final PlayerSongView view;

  PlayerSongProgressUpdater(PlayerSongView view) {
    this.view = view;
  }

  @Override
  public void run() {
    int position = MusicPlayerRemote.getCurrentPosition();
    view.pbPlayingSong.setProgress(AppUtils.percentage(position, view.currentDuration));
    if (MusicPlayerRemote.isPlaying()) {
      view.handler.postDelayed(this, 250L);
    }
  }
}
