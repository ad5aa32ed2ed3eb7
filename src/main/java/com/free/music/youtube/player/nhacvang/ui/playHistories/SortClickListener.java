/*
 * Hands each click on the sort control to the fragment's sortListSong, after ButterKnife's
 * DebouncingOnClickListener has dropped rapid repeat clicks.
 */
package com.free.music.youtube.player.nhacvang.ui.playHistories;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
  final PlayHistoriesFragment_ViewBinding binding;
  final PlayHistoriesFragment fragment;

  SortClickListener(PlayHistoriesFragment_ViewBinding binding, PlayHistoriesFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View v) {
    fragment.sortListSong();
  }
}
