/*
 * Passes a debounced click on the sort button to the fragment's sortListSong. The view binding
 * installs it when binding and detaches it in unbind.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
	final SongsFragment_ViewBinding binding;
	final SongsFragment fragment;

	SortClickListener(SongsFragment_ViewBinding binding, SongsFragment fragment) {
		super();
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.sortListSong();
	}
}
