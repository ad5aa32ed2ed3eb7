/*
 * Click listener that the view binding attaches to the search icon; doClick, reached through
 * ButterKnife's debouncing base class, toggles the search row through the fragment's onSearch.
 */
package com.free.music.youtube.player.nhacvang.ui.listSongs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchIconClickListener extends DebouncingOnClickListener {
    final ListSongsFragment_ViewBinding binding;
    final ListSongsFragment fragment;

    SearchIconClickListener(ListSongsFragment_ViewBinding binding, ListSongsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    public void doClick(View clicked) {
        fragment.onSearch();
    }
}
