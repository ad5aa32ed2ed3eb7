/*
 * ButterKnife.bind in SmartShareDialog.onCreateView finds this class by name and runs its
 * constructor. The constructor fills the key field and attaches debounced click listeners that
 * call onclickOk and onClickCancel. unbind reverses this once by nulling the field and detaching
 * both listeners.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class SmartShareDialog_ViewBinding implements Unbinder {
  private SmartShareDialog target;

  private View viewOk;

  private View viewCancel;

  public SmartShareDialog_ViewBinding(final SmartShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks this id or if the view is not an EditText.
    target.tv_key_smart_share = Utils.findRequiredViewAsType(source, R.id.tv_key_smart_share, "field 'tv_key_smart_share'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onclickOk'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    SmartShareDialog target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_key_smart_share = null;

    // Detaching drops the listeners that capture target, so later taps can no longer reach the
    // dialog.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
