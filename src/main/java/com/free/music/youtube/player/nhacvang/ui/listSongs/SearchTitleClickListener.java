/*
 * Click listener that the view binding attaches to the search title text; doClick calls the same
 * onSearch as the search icon, so tapping either one toggles the search row.
 */
package com.free.music.youtube.player.nhacvang.ui.listSongs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchTitleClickListener extends DebouncingOnClickListener {
    final ListSongsFragment_ViewBinding binding;
    final ListSongsFragment fragment;

    SearchTitleClickListener(ListSongsFragment_ViewBinding binding, ListSongsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    public void doClick(View clicked) {
        fragment.onSearch();
    }
}
