/*
 * Click listener that AudioFragment_ViewBinding puts on the box_search view; it forwards each
 * accepted click to the fragment's fakeClick.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.tree;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BoxSearchClickListener extends DebouncingOnClickListener {
    final AudioFragment_ViewBinding binding;
    final AudioFragment fragment;

    BoxSearchClickListener(AudioFragment_ViewBinding binding,
                                    AudioFragment target) {
        this.binding = binding;
        this.fragment = target;
    }

    /**
     * The base class calls this only when no other debounced click is pending, and re-enables
     * clicks through a posted runnable.
     */
    @Override
    public void doClick(View view) {
        fragment.fakeClick(view);
    }
}
