/*
 * Forwards a debounced click on the shuffle button to the fragment's shuffAllSong. It holds only
 * the binding and fragment given when it is built.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleClickListener extends DebouncingOnClickListener {
	final SongsFragment_ViewBinding binding;
	final SongsFragment fragment;

	ShuffleClickListener(SongsFragment_ViewBinding binding, SongsFragment fragment) {
		super();
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.shuffAllSong();
	}
}
