/*
 * Hands each click on the search button to the fragment's onSearch, after ButterKnife's
 * DebouncingOnClickListener has dropped rapid repeat clicks.
 */
package com.free.music.youtube.player.nhacvang.ui.playHistories;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchButtonClickListener extends DebouncingOnClickListener {
  final PlayHistoriesFragment_ViewBinding binding;
  final PlayHistoriesFragment fragment;

  SearchButtonClickListener(PlayHistoriesFragment_ViewBinding binding,
      PlayHistoriesFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View v) {
    fragment.onSearch();
  }
}
