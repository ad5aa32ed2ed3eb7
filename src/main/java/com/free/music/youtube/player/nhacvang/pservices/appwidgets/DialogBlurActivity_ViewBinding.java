/*
 * Binds DialogBlurActivity's views in the ButterKnife style. The constructor looks up each
 * required view in source, stores it in the activity's fields and attaches BlurCheckedListener and
 * BlurOkClickListener, and unbind reverses this. The checkbox and button views are kept here so
 * unbind can detach their listeners.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class DialogBlurActivity_ViewBinding implements Unbinder {
    private DialogBlurActivity activity;

    private View checkBoxView;

    private View okButtonView;

    public DialogBlurActivity_ViewBinding(DialogBlurActivity target, View source) {
        this.activity = target;


        // findRequiredView and its variants throw if the id is missing from source, so a layout
        // lacking any of these views fails at bind time.
        target.sbOverlay = Utils.findRequiredViewAsType(source, R.id.sb_overlay, "field 'sbOverlay'", SeekBar.class);
        View view = Utils.findRequiredView(source, R.id.ckEnableRound, "field 'ckEnableRound' and method 'onCheckedChanged'");
        target.ckEnableRound = Utils.castView(view, R.id.ckEnableRound, "field 'ckEnableRound'", CheckBox.class);
        checkBoxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new BlurCheckedListener(this, target));
        target.flPrevContainer = Utils.findRequiredViewAsType(source, R.id.fl_prev_container, "field 'flPrevContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOk'");
        okButtonView = view;
        view.setOnClickListener(new BlurOkClickListener(this, target));
    }

    @Override
    public void unbind() {
        DialogBlurActivity target = this.activity;
        // A second unbind throws, because the first one clears activity below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.sbOverlay = null;
        target.ckEnableRound = null;
        target.flPrevContainer = null;

        ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
        checkBoxView = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
