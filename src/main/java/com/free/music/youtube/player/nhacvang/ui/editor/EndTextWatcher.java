/*
 * Wires the end-time field to the editor. Only afterTextChanged acts: it hands the final text to
 * onEndTextChanged, which parses it as seconds and moves the end marker.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards the edited text to the activity's onEndTextChanged once the change is done.
 */
class EndTextWatcher implements TextWatcher {
  final RingtoneEditActivity_ViewBinding binding;

  final RingtoneEditActivity activity;

  EndTextWatcher(RingtoneEditActivity_ViewBinding binding, RingtoneEditActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onTextChanged(
      CharSequence sequence,
      int start,
      int before,
      int count) {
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
    // This also runs when runScheduledTask writes the end time into the field, so those updates go
    // through the same parse and clamp.
    activity.onEndTextChanged(editable);
  }
}
