/*
 * Debounced click handler for the settings screen that keeps the settings binding and fragment it
 * was built with and calls the fragment's onDurationHideSong on each accepted click.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DurationHideSongClickListener extends DebouncingOnClickListener {
    final SettingsFragment_ViewBinding binding;
    final SettingsFragment fragment;

    DurationHideSongClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onDurationHideSong();
    }
}
