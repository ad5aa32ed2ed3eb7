/*
 * Click listener that AudioFragment_ViewBinding puts on the root_container view; it forwards each
 * accepted click to the fragment's fakeClick.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.tree;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RootContainerClickListener extends DebouncingOnClickListener {
    final AudioFragment_ViewBinding binding;
    final AudioFragment fragment;

    RootContainerClickListener(AudioFragment_ViewBinding binding,
                                        AudioFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    /**
     * The base class calls this only when no other debounced click is pending, so quick repeat
     * taps are dropped.
     */
    @Override
    public void doClick(View view) {
        fragment.fakeClick(view);
    }
}
