package com.free.music.youtube.player.nhacvang.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that passes the clicked view to the fragment's shared onClick method.
 */
class GenericClickListener extends DebouncingOnClickListener {
    final SettingsFragment_ViewBinding binding;
    final SettingsFragment fragment;

    GenericClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * Only this listener forwards the view, so onClick can branch on which view was clicked.
     */
    @Override
    public void doClick(View v) {
        fragment.onClick(v);
    }
}
