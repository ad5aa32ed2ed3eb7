/*
 * Forwards a click on the song tag dialog's cancel button to DialogEditTagSong.onClickCancel. Its
 * butterknife debouncing base drops rapid repeat clicks.
 */
package com.free.music.youtube.player.nhacvang.ui.tageditor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final DialogEditTagSong_ViewBinding binding;
  final DialogEditTagSong song;

  CancelClickListener(DialogEditTagSong_ViewBinding binding, DialogEditTagSong song) {
    this.binding = binding;
    this.song = song;
  }

  @Override
  public void doClick(View view) {
    song.onClickCancel();
  }
}
