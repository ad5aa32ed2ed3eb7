/*
 * Scroll listener for the songs RecyclerView that keeps a fragment reference. Both callbacks call
 * the base implementation, and onScrolled also fetches the layout manager.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SongsScrollListener extends RecyclerView.OnScrollListener {

	final SongsFragment fragment;

	SongsScrollListener(SongsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// The cast throws ClassCastException if the list uses a layout manager that is not a
		// LinearLayoutManager.
		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

	}
}
