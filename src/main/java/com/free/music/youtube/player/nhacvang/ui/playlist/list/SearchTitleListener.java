/*
 * Sends taps on the search title to onPlayListSearch, the same toggle the search icon uses;
 * ButterKnife's DebouncingOnClickListener drops rapid repeat taps so the box is not toggled twice.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchTitleListener extends DebouncingOnClickListener {
    final PlaylistFragment fragment;
    final PlaylistFragment_ViewBinding binding;

    SearchTitleListener(PlaylistFragment_ViewBinding binding, final PlaylistFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onPlayListSearch();
    }
}
