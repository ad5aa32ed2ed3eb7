/*
 * Touch listener on the btn_show_root switch; it hands each event to AudioFragment.switchStatus
 * and returns that result as the consumed flag.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.tree;

import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.Utils;

class SwitchTouchListener implements View.OnTouchListener {
    final AudioFragment_ViewBinding binding;
    final AudioFragment fragment;

    SwitchTouchListener(AudioFragment_ViewBinding binding,
                                 AudioFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // castParam casts the view to SwitchCompat and throws on a mismatch, naming parameter 0 of
        // onTouch and of switchStatus. A false result lets the switch handle the touch itself.
        return fragment.switchStatus(
                Utils.castParam(view, "onTouch", 0, "switchStatus", 0, SwitchCompat.class),
                event);
    }
}
