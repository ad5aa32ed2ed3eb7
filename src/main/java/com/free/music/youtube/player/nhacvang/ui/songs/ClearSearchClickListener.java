/*
 * Forwards a click on the clear-search button to the fragment's onClearBoxSearch, after Butter
 * Knife's debouncing base class has dropped rapid repeat clicks.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearSearchClickListener extends DebouncingOnClickListener {
	final SongsFragment_ViewBinding binding;
	final SongsFragment fragment;

	ClearSearchClickListener(SongsFragment_ViewBinding binding, SongsFragment fragment) {
		super();
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onClearBoxSearch();
	}
}
