/*
 * Forwards a tap on the clear-search control to the fragment's onClearArtistSearch. Butter Knife's
 * DebouncingOnClickListener ignores clicks that arrive in quick succession.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearSearchClickListener extends DebouncingOnClickListener {
    final ArtistFragment_ViewBinding binding;
    final ArtistFragment fragment;

    ClearSearchClickListener(ArtistFragment_ViewBinding binding, ArtistFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onClearArtistSearch();
    }
}
