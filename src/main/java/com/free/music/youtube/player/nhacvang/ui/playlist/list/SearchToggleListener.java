/*
 * Sends taps on the search icon to onPlayListSearch, which opens or closes the search box;
 * ButterKnife's DebouncingOnClickListener drops rapid repeat taps so one tap toggles the box only
 * once.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchToggleListener extends DebouncingOnClickListener {
    final PlaylistFragment fragment;
    final PlaylistFragment_ViewBinding binding;

    SearchToggleListener(PlaylistFragment_ViewBinding binding, final PlaylistFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onPlayListSearch();
    }
}
