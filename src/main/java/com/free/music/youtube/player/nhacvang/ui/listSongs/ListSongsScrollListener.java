/*
 * Scroll listener that setupRecyclerView adds to the song list; both callbacks pass straight to
 * the base class. The cast in onScrolled assumes the LinearLayoutManager that setupRecyclerView
 * installs and would throw ClassCastException under any other layout manager.
 */
package com.free.music.youtube.player.nhacvang.ui.listSongs;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ListSongsScrollListener extends RecyclerView.OnScrollListener {
    final ListSongsFragment fragment;

    ListSongsScrollListener(ListSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

    }
}
