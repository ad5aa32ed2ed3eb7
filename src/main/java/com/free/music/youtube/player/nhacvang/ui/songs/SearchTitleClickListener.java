/*
 * Sends a debounced click on the search title text to the fragment's onSearch, the same handler
 * the search image button's listener calls.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchTitleClickListener extends DebouncingOnClickListener {
	final SongsFragment_ViewBinding binding;
	final SongsFragment fragment;

	SearchTitleClickListener(SongsFragment_ViewBinding binding, SongsFragment fragment) {
		super();
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onSearch();
	}
}
