/*
 * Binds DialogExitFragment to its layout: the ad container field, a checked-change listener on the
 * never-show-again box, and click listeners on the exit and cancel views, each forwarding to the
 * fragment's handler methods. Unbind clears the field, detaches every listener and can run only
 * once.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class DialogExitFragment_ViewBinding implements Unbinder {
  private DialogExitFragment target;

  private View viewNeverShowAgain;

  private View viewExit;

  private View viewCancel;

  public DialogExitFragment_ViewBinding(final DialogExitFragment target, View source) {
    this.target = target;

    View view;
    target.llAdsContainerExit = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_exit, "field 'llAdsContainerExit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_never_show_again, "method 'onCheckedChanged'");
    viewNeverShowAgain = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new NeverShowAgainListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onExitApp'");
    viewExit = view;
    view.setOnClickListener(new ExitClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    DialogExitFragment target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdsContainerExit = null;

    ((CompoundButton) viewNeverShowAgain).setOnCheckedChangeListener(null);
    viewNeverShowAgain = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
