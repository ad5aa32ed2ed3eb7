/*
 * Sends a debounced click on the search image button to the fragment's onSearch. The search title
 * listener calls the same handler, so both views trigger one action.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
	final SongsFragment_ViewBinding binding;
	final SongsFragment fragment;

	SearchClickListener(SongsFragment_ViewBinding binding, SongsFragment fragment) {
		super();
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onSearch();
	}
}
