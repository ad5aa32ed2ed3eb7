/*
 * Calls DialogBlurActivity.onClickOk when the OK button is tapped; the ButterKnife debouncing base
 * class drops repeat taps that arrive before it re-enables clicks.
 */
package com.free.music.youtube.player.nhacvang.pservices.appwidgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BlurOkClickListener extends DebouncingOnClickListener {
    final DialogBlurActivity_ViewBinding binding;
    final DialogBlurActivity activity;

    BlurOkClickListener(DialogBlurActivity_ViewBinding binding, DialogBlurActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickOk();
    }
}
