/*
 * Binds the views of the time-to-hide-song dialog layout onto fields of ChooseTimeToHideSongDialog
 * and attaches a separate click listener object to each clickable view. The constructor looks up
 * each view in the source view, casts it where a typed field needs it, keeps it in a private field
 * and sets its listener. unbind reverses this. It must come after construction and may run only
 * once, because a second call throws.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class ChooseTimeToHideSongDialog_ViewBinding implements Unbinder {
    /**
     * Dialog whose fields get filled here; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private ChooseTimeToHideSongDialog target;

    /**
     * These views are kept only so unbind can remove the listeners that the constructor attached.
     */
    private View rdOtherView;
    private View etOtherView;
    private View option1View;
    private View option2View;
    private View option3View;
    private View option4View;
    private View option5View;
    private View cancelView;
    private View okView;

    public ChooseTimeToHideSongDialog_ViewBinding(final ChooseTimeToHideSongDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the source, so a layout that lacks
        // any of these views fails here instead of leaving a null field. The quoted text only
        // names the field or method in that error message.
        target.radioGroupOption = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroupOption'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.rd_other, "field 'rd_other' and method 'onOptionOther'");
        // rd_other is the same view as the local variable, only cast to RadioButton, and the cast
        // fails if the layout gives this id another widget type.
        target.rd_other = Utils.castView(view, R.id.rd_other, "field 'rd_other'", RadioButton.class);
        rdOtherView = view;
        view.setOnClickListener(new ChooseTimeOtherClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.et_orther, "field 'et_other' and method 'onClickEdit'");
        target.et_other = Utils.castView(view, R.id.et_orther, "field 'et_other'", EditText.class);
        etOtherView = view;
        view.setOnClickListener(new ChooseTimeEditClickListener(this, target));
        // None of the five option buttons is stored as a single field. Each gets its own listener
        // class, and the views are kept only for unbind.
        view = Utils.findRequiredView(source, R.id.rd_option_1, "method 'onOptionChoose'");
        option1View = view;
        view.setOnClickListener(new ChooseTimeOptionClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rd_option_2, "method 'onOptionChoose'");
        option2View = view;
        view.setOnClickListener(new ChooseTimeOptionSecondClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rd_option_3, "method 'onOptionChoose'");
        option3View = view;
        view.setOnClickListener(new ChooseTimeOptionThirdClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rd_option_4, "method 'onOptionChoose'");
        option4View = view;
        view.setOnClickListener(new ChooseTimeOptionFourthClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rd_option_5, "method 'onOptionChoose'");
        option5View = view;
        view.setOnClickListener(new ChooseTimeOptionFifthClickListener(this, target));
        // OK and cancel share the same method description but each gets a different listener
        // class.
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickFinish'");
        okView = view;
        view.setOnClickListener(new ChooseTimeFinishClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickFinish'");
        cancelView = view;
        view.setOnClickListener(new ChooseTimeFinishSecondClickListener(this, target));

        // The same five option views are looked up again and gathered in order, so index 0 holds
        // rd_option_1 and index 4 holds rd_option_5.
        target.listRadioButton = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.rd_option_1, "field 'listRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rd_option_2, "field 'listRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rd_option_3, "field 'listRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rd_option_4, "field 'listRadioButton'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rd_option_5, "field 'listRadioButton'", RadioButton.class));
    }

    @Override
    public void unbind() {
        ChooseTimeToHideSongDialog target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroupOption = null;
        target.rd_other = null;
        target.et_other = null;
        target.listRadioButton = null;

        // Each listener is detached before its view field is cleared, so the views no longer call
        // back through this binding after unbind.
        rdOtherView.setOnClickListener(null);
        rdOtherView = null;
        etOtherView.setOnClickListener(null);
        etOtherView = null;
        option1View.setOnClickListener(null);
        option1View = null;
        option2View.setOnClickListener(null);
        option2View = null;
        option3View.setOnClickListener(null);
        option3View = null;
        option4View.setOnClickListener(null);
        option4View = null;
        option5View.setOnClickListener(null);
        option5View = null;
        okView.setOnClickListener(null);
        okView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
