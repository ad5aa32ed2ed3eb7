/*
 * Passes check changes from the round-corner checkbox, as wired by DialogBlurActivity_ViewBinding,
 * straight to DialogBlurActivity.onCheckedChanged.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.widget.CompoundButton;

class BlurCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DialogBlurActivity_ViewBinding binding;
    final DialogBlurActivity activity;

    BlurCheckedListener(DialogBlurActivity_ViewBinding binding, DialogBlurActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Fires on every state change, including ones made in code through setChecked.
        activity.onCheckedChanged(button, isChecked);
    }
}
