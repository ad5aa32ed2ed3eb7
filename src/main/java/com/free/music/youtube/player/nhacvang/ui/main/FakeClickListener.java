/*
 * Debounced click handler that forwards each accepted tap to the activity's fakeClickProgress, so
 * rapid repeated taps collapse into a single call.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeClickListener extends DebouncingOnClickListener {

    final MainActivity_ViewBinding binding;
    final MainActivity activity;

    FakeClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.fakeClickProgress();
    }
}
