/*
 * Hands each debounced click on its bound view to the fragment's onSearch. This is the same target
 * that SearchButtonClickListener calls.
 */
package com.free.music.youtube.player.nhacvang.ui.playHistories;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
  final PlayHistoriesFragment_ViewBinding binding;
  final PlayHistoriesFragment fragment;

  SearchClickListener(PlayHistoriesFragment_ViewBinding binding, PlayHistoriesFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View v) {
    fragment.onSearch();
  }
}
