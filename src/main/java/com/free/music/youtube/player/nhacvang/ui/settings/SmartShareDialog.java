package com.free.music.youtube.player.nhacvang.ui.settings;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

/**
 * Dialog whose two buttons are bound through ButterKnife to the handlers below; the key text field
 * is injected by its binding.
 */
public class SmartShareDialog extends DialogFragment{

    @BindView(R.id.tv_key_smart_share)
    EditText tv_key_smart_share;

    /**
     * Clicking OK always throws, so the dialog cannot complete through this button.
     */
    @OnClick(R.id.btn_ok)
    public void onclickOk(){
        // Always fails with a NullPointerException.
        throw null;
    }
    @OnClick(R.id.btn_cancel)
    public void onClickCancel(){
        // Always fails with a NullPointerException.
        throw null;
    }


}
