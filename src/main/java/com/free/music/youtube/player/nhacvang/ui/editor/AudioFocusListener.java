/*
 * Pauses the editor's playback when audio focus is lost for good; transient losses and focus gains
 * are ignored.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
  final RingtoneEditActivity activity;

  AudioFocusListener(RingtoneEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAudioFocusChange(int focusChange) {
    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
      // The check means handlePause runs only when a player exists and is actually playing.
      if (activity.mPlayer != null && activity.mPlayer.isPlaying()) {
        activity.handlePause();
      }
    }
  }
}
