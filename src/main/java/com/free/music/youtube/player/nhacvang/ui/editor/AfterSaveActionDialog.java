/*
 * Shows a titleless dialog over a transparent window, painted with the current theme's
 * left-to-right gradient, and offers two buttons. A tap on either button writes that button's view
 * id into arg1 of the Message given at construction, sends the Message to its target Handler and
 * dismisses the dialog. The caller then reads the choice in its Handler by comparing arg1 with the
 * two button ids.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeItem;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

public class AfterSaveActionDialog extends Dialog {
    /**
     * Caller-owned reply Message; closeAndSendResult fills in arg1 and sends it.
     */
    private Message mMessage;

    public AfterSaveActionDialog(Context context, Message message) {
        super(context);
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.after_save_action);
        ButterKnife.bind(this);
        applyTheme(context, findViewById(com.utility.R.id.container));
        setTitle(R.string.alert_title_success);
        this.mMessage = message;
    }

    protected void applyTheme(Context context, View contentView) {
        if (contentView != null) {
            ThemeItem theme = ThemeManager.getInstance().getCurrentTheme();
            contentView.setBackground(AppUtils.createGradient(context, theme.leftColor, theme.rightColor));
        }
    }

    // The clicked button's id is handed back to the caller through the message.
    @OnClick({R.id.button_do_nothing, R.id.button_make_default})
    public void closeAndSendResult(View v) {
        mMessage.arg1 = v.getId();
        mMessage.sendToTarget();
        dismiss();
    }
}
