/*
 * Text watcher that the view binding adds to the search field and removes on unbind. Only
 * onTextChanged forwards anything, passing its arguments unchanged to the fragment, which stores
 * the text and searches on every edit.
 */
package com.free.music.youtube.player.nhacvang.ui.listSongs;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ListSongsFragment_ViewBinding binding;
    final ListSongsFragment fragment;

    SearchTextWatcher(ListSongsFragment_ViewBinding binding, ListSongsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.onTextChanged(s, start, before, count);
    }

    public void afterTextChanged(Editable s) {
    }
}
