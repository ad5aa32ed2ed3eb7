/*
 * A Timer task that raises MusicPlayer's volume one step per tick and cancels the fade timer and
 * itself once the volume reaches 1.
 */
package com.free.music.youtube.player.nhacvang.pservices;

import android.util.Log;

import java.util.TimerTask;

class VolumeFadeInTask extends TimerTask {

  final MusicPlayer owner;
  final float step;

  VolumeFadeInTask(MusicPlayer owner, float step) {
    this.owner = owner;
    this.step = step;
  }

  @Override
  public void run() {
    owner.incrementVolume(step);
    Log.i("AAAAAAAAAA","VOLUMN: " + owner.volume);
    if (owner.volume >= 1) {
      owner.fadeTimer.cancel();
      owner.fadeTimer.purge();
      owner.fadeTask.cancel();
    }

  }

}
