/*
 * Sends taps on the sort button to sortListPlayList, which shows the sort popup anchored to that
 * button; ButterKnife's DebouncingOnClickListener drops rapid repeat taps.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
    final PlaylistFragment fragment;
    final PlaylistFragment_ViewBinding binding;

    SortClickListener(PlaylistFragment_ViewBinding binding, final PlaylistFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.sortListPlayList();
    }
}
