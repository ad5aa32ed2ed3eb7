/*
 * Passes a debounced click to SettingsFragment.onClickShakeHand. DebouncingOnClickListener filters
 * rapid repeat taps before doClick runs, and the binding reference is only kept.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShakeHandClickListener extends DebouncingOnClickListener {
    final SettingsFragment_ViewBinding binding;
    final SettingsFragment fragment;

    ShakeHandClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.onClickShakeHand();
    }
}
