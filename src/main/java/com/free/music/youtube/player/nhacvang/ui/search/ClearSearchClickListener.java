/*
 * Routes a debounced tap on the clear control to SearchFragment.onClearBoxSearch.
 * DebouncingOnClickListener drops rapid repeat clicks before doClick runs, and the binding
 * reference is only stored.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearSearchClickListener extends DebouncingOnClickListener {
    final SearchFragment_ViewBinding binding;
    final SearchFragment fragment;

    ClearSearchClickListener(SearchFragment_ViewBinding binding, SearchFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.onClearBoxSearch();
    }
}
