/*
 * Forwards each onTextChanged call, with its text, start, before and count arguments unchanged, to
 * SearchFragment.onTextChanged. The before and after callbacks are left empty, so edits are seen
 * only through that one hook.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher{
    final SearchFragment_ViewBinding binding;
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment_ViewBinding binding, SearchFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        fragment.onTextChanged(charSequence,i,i1,i2);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
