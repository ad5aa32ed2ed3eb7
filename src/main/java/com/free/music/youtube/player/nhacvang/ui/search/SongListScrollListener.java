/*
 * Watches the result list's scrolling and starts another search through NestedSearchLaunchTask
 * whenever the last item of the fragment's songs list is visible.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SongListScrollListener extends RecyclerView.OnScrollListener {
   final SearchFragment fragment;

   SongListScrollListener(SearchFragment fragment) {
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
      // onScrolled runs for each scroll step, so a new launch task starts on every call while the
      // last row stays visible. With an empty list, size minus one is -1, the same value a layout
      // manager returns when no item is visible.
      LinearLayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();
      // Search again once the last loaded song is reached
      if (lm != null && lm.findLastVisibleItemPosition() == this.fragment.songs.size() - 1) {
         new NestedSearchLaunchTask(this).execute();
      }
   }
}
