/*
 * Passes each change in the search input to PlaylistFragment.onPlayListTextChanged with the same
 * four arguments, so every edit, including a setText call, runs a search; the before and after
 * callbacks do nothing.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final PlaylistFragment fragment;
    final PlaylistFragment_ViewBinding binding;

    SearchTextWatcher(PlaylistFragment_ViewBinding binding, final PlaylistFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // p1, p2 and p3 are the start, before and count values as TextWatcher defines them.
        fragment.onPlayListTextChanged(p0, p1, p2, p3);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }
}
