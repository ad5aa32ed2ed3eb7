/*
 * Click listener that the view binding attaches to the shuffle button; doClick calls shuffAllSong,
 * which shuffles the list the fragment currently shows, filtered or not.
 */
package com.free.music.youtube.player.nhacvang.ui.listSongs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleClickListener extends DebouncingOnClickListener {
    final ListSongsFragment_ViewBinding binding;
    final ListSongsFragment fragment;

    ShuffleClickListener(ListSongsFragment_ViewBinding binding, ListSongsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    public void doClick(View clicked) {
        fragment.shuffAllSong();
    }
}
