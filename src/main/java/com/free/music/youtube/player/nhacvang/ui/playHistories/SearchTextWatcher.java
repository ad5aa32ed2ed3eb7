/*
 * Passes each onTextChanged callback, with its arguments unchanged, to the fragment's
 * onTextChanged. The before- and after-change callbacks do nothing, so the fragment sees each edit
 * of the search text exactly once.
 */
package com.free.music.youtube.player.nhacvang.ui.playHistories;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
  final PlayHistoriesFragment_ViewBinding binding;
  final PlayHistoriesFragment fragment;

  SearchTextWatcher(PlayHistoriesFragment_ViewBinding binding, PlayHistoriesFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s) {}

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    fragment.onTextChanged(s, start, before, count);
  }
}
