/*
 * Forwards taps on the add-folder button to the fragment's onClick. DebouncingOnClickListener
 * ignores further taps that arrive in quick succession.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.exclude;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FabClickListener extends DebouncingOnClickListener {

    final ExcludeFoldersFragment_ViewBinding binding;
    final ExcludeFoldersFragment fragment;

    FabClickListener(ExcludeFoldersFragment_ViewBinding binding,
            ExcludeFoldersFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
