/*
 * Handles taps on the clear-search button by calling onCleaPlayListSearch, which empties the
 * search text or, if it is already empty, closes the search box; ButterKnife's
 * DebouncingOnClickListener drops rapid repeat taps.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearSearchListener extends DebouncingOnClickListener {
    final PlaylistFragment fragment;
    final PlaylistFragment_ViewBinding binding;

    ClearSearchListener(PlaylistFragment_ViewBinding binding, final PlaylistFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onCleaPlayListSearch();
    }
}
