/*
 * Relays each text change in the song search field to the fragment's onTextChanged, with unchanged
 * arguments. The before- and after-change callbacks are left empty.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final SongsFragment_ViewBinding binding;
	final SongsFragment fragment;

	SearchTextWatcher(SongsFragment_ViewBinding binding, SongsFragment fragment) {
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// Called after the edit: count new characters now start at index start, where before old
		// characters were replaced.
		fragment.onTextChanged(charSequence, start, before, count);
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}
}
