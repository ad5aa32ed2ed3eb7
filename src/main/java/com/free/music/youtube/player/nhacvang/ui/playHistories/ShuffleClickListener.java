/*
 * Hands each click on the shuffle control to the fragment's shuffAllSong, after ButterKnife's
 * DebouncingOnClickListener has dropped rapid repeat clicks.
 */
package com.free.music.youtube.player.nhacvang.ui.playHistories;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleClickListener extends DebouncingOnClickListener {
  final PlayHistoriesFragment_ViewBinding binding;
  final PlayHistoriesFragment fragment;

  ShuffleClickListener(PlayHistoriesFragment_ViewBinding binding,
      PlayHistoriesFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View v) {
    fragment.shuffAllSong();
  }
}
