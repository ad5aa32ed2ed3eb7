/*
 * Click listener that the view binding attaches to the sort button; doClick calls sortListSong,
 * which opens the sort popup anchored on that button.
 */
package com.free.music.youtube.player.nhacvang.ui.listSongs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
    final ListSongsFragment_ViewBinding binding;
    final ListSongsFragment fragment;

    SortClickListener(ListSongsFragment_ViewBinding binding, ListSongsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    public void doClick(View clicked) {
        fragment.sortListSong();
    }
}
