/*
 * Binds a GuideDialog's views from a source view: it stores the check box in the dialog's field
 * and attaches a listener to each of four clickable views, each forwarding to a dialog method. The
 * views are kept so unbind can detach those listeners and drop the views, the dialog's field and
 * the dialog itself.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class GuideDialog_ViewBinding implements Unbinder {
  private GuideDialog target;

  private View checkView;

  private View backView;

  private View closeView;

  private View fakeMaskView;

  public GuideDialog_ViewBinding(GuideDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every bound id must exist.
    view = Utils.findRequiredView(source, R.id.check_show, "field 'mCheckButton' and method 'onCheck'");
    target.mCheckButton = Utils.castView(view, R.id.check_show, "field 'mCheckButton'", CheckBox.class);
    checkView = view;
    view.setOnClickListener(new CheckClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onCancel'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCancel'");
    closeView = view;
    view.setOnClickListener(new CloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.fakeMask, "method 'onFakeView'");
    fakeMaskView = view;
    view.setOnClickListener(new FakeViewClickListener(this, target));
  }

  @Override
  public void unbind() {
    GuideDialog target = this.target;
    // A second unbind fails, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckButton = null;

    checkView.setOnClickListener(null);
    checkView = null;
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    fakeMaskView.setOnClickListener(null);
    fakeMaskView = null;
  }
}
