/*
 * Forwards each click on the search clear button to ChooseContactActivity.onClick, with
 * DebouncingOnClickListener filtering out rapid repeat clicks before doClick runs.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearSearchClickListener extends DebouncingOnClickListener {
  final ChooseContactActivity_ViewBinding binding;

  final ChooseContactActivity activity;

  ClearSearchClickListener(ChooseContactActivity_ViewBinding binding, ChooseContactActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
