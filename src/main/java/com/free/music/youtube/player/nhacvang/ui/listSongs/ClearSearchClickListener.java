/*
 * Click listener that the view binding attaches to the clear-search button; its doClick, reached
 * through ButterKnife's debouncing base class, runs the fragment's onClearBoxSearch.
 */
package com.free.music.youtube.player.nhacvang.ui.listSongs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearSearchClickListener extends DebouncingOnClickListener {
    final ListSongsFragment_ViewBinding binding;
    final ListSongsFragment fragment;

    ClearSearchClickListener(ListSongsFragment_ViewBinding binding, ListSongsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    public void doClick(View clicked) {
        fragment.onClearBoxSearch();
    }
}
