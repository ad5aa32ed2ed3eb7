/*
 * Lets the user pick how long a song is hidden and stores the choice in AppPreferences in
 * milliseconds. The choice is one of five presets (3, 5, 10, 15 or 30 seconds) or a custom number
 * of seconds. The dialog is built from a layout bound with ButterKnife, and the stored value
 * preselects the matching option. Clicks on presets or the custom field keep selectedTime and the
 * radio state in step. OK saves the choice and reports it to the optional callback before
 * dismissing.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.utility.UtilsLib;

import java.util.List;

public class ChooseTimeToHideSongDialog extends DialogFragment {
    @BindView(R.id.et_orther)
    EditText et_other;
    /**
     * Chosen duration in milliseconds. It is loaded from preferences, changed by preset clicks,
     * and set by OK for a custom value.
     */
    private long selectedTime = 0;
    @BindView(R.id.rd_other)
    RadioButton rd_other;
    @BindViews({R.id.rd_option_1, R.id.rd_option_2, R.id.rd_option_3, R.id.rd_option_4, R.id.rd_option_5})
    List<RadioButton> listRadioButton;
    @BindView(R.id.radio_group)
    RadioGroup radioGroupOption;
    /**
     * Optional listener told about OK and cancel; on OK the clicked view's tag carries
     * selectedTime.
     */
    private View.OnClickListener callback;

    public void setCallback(View.OnClickListener callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_choose_time_hide_song, null);
        ButterKnife.bind(this, dialogView);

        selectedTime = AppPreferences.getDurationHideSong(getActivity());

        // Needs the views bound above; a stored value that matches no preset is shown as custom
        // seconds.
        restoreSelection(selectedTime);

        // Editor actions only hide the keyboard; returning false lets the field still handle the
        // action itself.
        et_other.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEND) {

                UtilsLib.showOrHideKeyboard(getActivity(),false);
            }
            return false;

        });

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // The second argument keeps the custom view out of a scroll wrapper.
        builder.customView(dialogView, false);
        Dialog dialog = builder.build();

        return dialog;
    }

    /**
     * Tapping the custom field selects the custom option and clears the preset group, so only the
     * custom choice appears checked.
     */
    @OnClick(R.id.et_orther)
    public void onClickEdit() {
        rd_other.setChecked(true);
        radioGroupOption.clearCheck();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onClickFinish(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // An empty or non-positive custom value shows an error toast and returns without
                // saving, so the dialog stays open.
                if (rd_other.isChecked()) {
                    if (TextUtils.isEmpty(et_other.getText().toString()) || Long.valueOf(et_other.getText().toString()) <= 0) {
                        AppUtils.showToast(getActivity(), R.string.msg_error_input);
                        return;
                    }
                }

                // Custom input is in seconds, so "20" becomes 20000 ms. With a preset checked,
                // selectedTime keeps the value set by the preset click or loaded from preferences.
                if (rd_other.isChecked() && !TextUtils.isEmpty(et_other.getText().toString()))
                    selectedTime = Long.valueOf(et_other.getText().toString()) * 1000;

                AppPreferences.setDurationHideSong(getActivity(), (long) selectedTime);
                if (callback != null) {
                    // The callback reads the chosen milliseconds from the clicked view's tag.
                    view.setTag(selectedTime);
                    callback.onClick(view);
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                // Cancel notifies the callback without saving or tagging the view.
                if (callback != null) {
                    callback.onClick(view);
                }
                dismiss();
                break;
        }
    }

    /**
     * Choosing a preset unchecks the custom option, empties its field, hides the keyboard and sets
     * selectedTime, e.g. option 3 gives 10000 ms.
     */
    @OnClick({R.id.rd_option_1, R.id.rd_option_2, R.id.rd_option_3, R.id.rd_option_4, R.id.rd_option_5})
    public void onOptionChoose(View view) {
        if(rd_other.isChecked()){
            rd_other.setChecked(false);
        }
        et_other.setText("");
        UtilsLib.showOrHideKeyboard(getActivity(),false);
        switch (view.getId()) {
            case R.id.rd_option_1:
                selectedTime = 3000;
                break;
            case R.id.rd_option_2:
                selectedTime = 5000;
                break;
            case R.id.rd_option_3:
                selectedTime = 10000;
                break;
            case R.id.rd_option_4:
                selectedTime = 15000;
                break;
            case R.id.rd_option_5:
                selectedTime = 30000;
                break;
        }
    }

    @OnClick(R.id.rd_other)
    public void onOptionOther() {
        rd_other.setChecked(true);
        radioGroupOption.clearCheck();
    }

    /**
     * Maps a stored millisecond value to the dialog state. 0 checks the first preset, and each
     * preset value checks its own button. Anything else checks the custom option and shows whole
     * seconds, e.g. 45000 as "45" with the cursor at its end.
     */
    private void restoreSelection(long lgTime){
        if(lgTime==0){
            et_other.setText("");
            listRadioButton.get(0).setChecked(true);
        }else if(lgTime==3000){
            listRadioButton.get(0).setChecked(true);
        }else if(lgTime==5000){
            listRadioButton.get(1).setChecked(true);
        }else if(lgTime==10000){
            listRadioButton.get(2).setChecked(true);
        }else if(lgTime==15000){
            listRadioButton.get(3).setChecked(true);
        }else if(lgTime==30000){
            listRadioButton.get(4).setChecked(true);
        }else{
            String strTime = String.valueOf(lgTime/1000);
            rd_other.setChecked(true);
            et_other.setText(strTime);
            et_other.setSelection(strTime.length());
        }
    }
}
