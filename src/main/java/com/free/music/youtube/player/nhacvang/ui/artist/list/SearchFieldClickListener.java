/*
 * Forwards a tap on the search field to the fragment's onArtistsSearch. DebouncingOnClickListener
 * ignores clicks that arrive in quick succession.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchFieldClickListener extends DebouncingOnClickListener {
    final ArtistFragment_ViewBinding binding;
    final ArtistFragment fragment;

    SearchFieldClickListener(ArtistFragment_ViewBinding binding, ArtistFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onArtistsSearch();
    }
}
