/*
 * Shows a dialog that takes a key typed into an EditText and passes the trimmed text to a
 * SendAnywhereNotifier. When newInstance supplied no notifier, it falls back to a new one built on
 * the application context. ButterKnife binds the field and both buttons in onCreateView, and both
 * buttons end by dismissing the dialog.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.music.youtube.player.nhacvang.menu.SendAnywhereNotifier;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class SmartShareDialog extends DialogFragment{

    /**
     * Filled by ButterKnife.bind in onCreateView, so this field stays null until the view exists.
     */
    @BindView(R.id.tv_key_smart_share)
    EditText tv_key_smart_share;
    private SendAnywhereNotifier notifier;

    /** The dialog receives through the settings screen's notifier; one made again by the system makes its own. */
    public static SmartShareDialog newInstance(SendAnywhereNotifier notifier) {
        SmartShareDialog dialog = new SmartShareDialog();
        dialog.notifier = notifier;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_smart_share, container, false);
        // Binding must come after inflation, because the lookups search inside the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Starts receiving the files of the typed key, then closes.
     */
    @OnClick(R.id.btn_ok)
    public void onclickOk(){
        (notifier != null ? notifier : new SendAnywhereNotifier(getContext().getApplicationContext())).send(tv_key_smart_share.getText().toString().trim());
        // dismiss runs only after send returns, so an exception from getText or send leaves the
        // dialog open.
        dismiss();
    }
    @OnClick(R.id.btn_cancel)
    public void onClickCancel(){
        dismiss();
    }


}
