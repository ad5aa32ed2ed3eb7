/*
 * Hands each click on the clear-search control to the fragment's onClearBoxSearch, after
 * ButterKnife's DebouncingOnClickListener has dropped rapid repeat clicks.
 */
package com.free.music.youtube.player.nhacvang.ui.playHistories;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearSearchClickListener extends DebouncingOnClickListener {
  final PlayHistoriesFragment_ViewBinding binding;
  final PlayHistoriesFragment fragment;

  ClearSearchClickListener(PlayHistoriesFragment_ViewBinding binding,
      PlayHistoriesFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View v) {
    fragment.onClearBoxSearch();
  }
}
