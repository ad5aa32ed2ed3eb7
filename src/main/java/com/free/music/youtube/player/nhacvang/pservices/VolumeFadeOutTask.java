/*
 * A Timer task that lowers MusicPlayer's volume one step per tick; at 0 it cancels the fade and
 * sets the player back to full volume.
 */
package com.free.music.youtube.player.nhacvang.pservices;

import java.util.TimerTask;

class VolumeFadeOutTask extends TimerTask {

  final MusicPlayer owner;
  final float step;

  VolumeFadeOutTask(MusicPlayer owner, float step) {
    this.owner = owner;
    this.step = step;
  }

  @Override
  public void run() {
    owner.decrementVolume(step);

    if (owner.volume <= 0) {
      owner.fadeTimer.cancel();
      owner.fadeTimer.purge();
      owner.fadeTask.cancel();
      owner.volume = 1;
      owner.player.setVolume(owner.volume, owner.volume);

    }

  }

}
