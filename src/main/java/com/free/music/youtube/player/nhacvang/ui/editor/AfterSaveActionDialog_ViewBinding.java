/*
 * Connects the dialog's two buttons to their click listeners inside the given source view, and
 * undoes this in unbind. Both button views are kept in fields so unbind can detach the listeners.
 * Utils.findRequiredView throws when either id is missing from the layout, so construction fails
 * on a mismatched layout.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class AfterSaveActionDialog_ViewBinding implements Unbinder {
  private AfterSaveActionDialog target;

  private View doNothingButton;

  private View makeDefaultButton;

  public AfterSaveActionDialog_ViewBinding(AfterSaveActionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_do_nothing, "method 'closeAndSendResult'");
    doNothingButton = view;
    view.setOnClickListener(new DoNothingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.button_make_default, "method 'closeAndSendResult'");
    makeDefaultButton = view;
    view.setOnClickListener(new MakeDefaultClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    doNothingButton.setOnClickListener(null);
    doNothingButton = null;
    makeDefaultButton.setOnClickListener(null);
    makeDefaultButton = null;
  }
}
