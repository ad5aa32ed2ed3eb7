/*
 * Forwards a tap on the search icon to the fragment's onArtistsSearch, the same handler the search
 * field uses, with repeat clicks debounced.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchIconClickListener extends DebouncingOnClickListener {
    final ArtistFragment_ViewBinding binding;
    final ArtistFragment fragment;

    SearchIconClickListener(ArtistFragment_ViewBinding binding, ArtistFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onArtistsSearch();
    }
}
