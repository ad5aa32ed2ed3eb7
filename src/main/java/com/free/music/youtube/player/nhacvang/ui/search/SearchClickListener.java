/*
 * Routes a debounced tap on the search control to SearchFragment.onSearch. Butterknife's
 * DebouncingOnClickListener filters repeat clicks so doClick fires once per burst, and the binding
 * reference is stored but not read here.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
    final SearchFragment_ViewBinding binding;
    final SearchFragment fragment;

    SearchClickListener(SearchFragment_ViewBinding binding,
                        SearchFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
                    fragment.onSearch();
    }
}
