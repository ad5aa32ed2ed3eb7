/*
 * Forwards touches on the show-root switch to FolderFragment.switchStatus, after casting the
 * touched view to SwitchCompat. The handler's answer is returned as whether the touch was
 * consumed.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.list;

import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.Utils;

class FolderSwitchTouchListener implements View.OnTouchListener {
  final FolderFragment_ViewBinding binding;
  final FolderFragment target;
  FolderSwitchTouchListener(FolderFragment_ViewBinding binding, FolderFragment target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public boolean onTouch(View p0, MotionEvent p1) {
    // castParam throws IllegalStateException, naming onTouch's first parameter and switchStatus's
    // first parameter, when the view is not a SwitchCompat.
    return target.switchStatus(Utils.castParam(p0, "onTouch", 0, "switchStatus", 0, SwitchCompat.class), p1);
  }
}
