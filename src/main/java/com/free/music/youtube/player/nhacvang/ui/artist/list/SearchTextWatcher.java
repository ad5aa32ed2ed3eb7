/*
 * Passes every edit of the artist search text to the fragment's onArtistsTextChanged, along with
 * the unchanged TextWatcher arguments. The before-change and after-change hooks do nothing.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.list;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ArtistFragment_ViewBinding binding;
    final ArtistFragment fragment;

    SearchTextWatcher(ArtistFragment_ViewBinding binding, ArtistFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.onArtistsTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
