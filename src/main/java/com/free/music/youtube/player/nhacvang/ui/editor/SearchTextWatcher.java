/*
 * Relays each search-box edit to ChooseContactActivity, calling onTextChanged and then
 * afterTextChanged, so the clear button's visibility updates before the contact list is
 * re-queried.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.internal.Utils;

class SearchTextWatcher implements TextWatcher {
  final ChooseContactActivity_ViewBinding binding;

  final ChooseContactActivity activity;

  SearchTextWatcher(ChooseContactActivity_ViewBinding binding, ChooseContactActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onTextChanged(
      CharSequence sequence,
      int start,
      int before,
      int count) {
    activity.onTextChanged(sequence,start,before,count);
    // Utils.castParam casts the text to Editable and throws if it is some other CharSequence.
    activity.afterTextChanged(Utils.castParam(sequence, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
  }

  @Override
  public void beforeTextChanged(
      CharSequence sequence,
      int start,
      int count,
      int after) {
  }

  @Override
  public void afterTextChanged(
      Editable editable) {
  }
}
