package com.free.music.youtube.player.nhacvang.ui.search;

/**
 * Shows the refresh indicator for a search started by scrolling, reaching the fragment through the
 * task chain.
 */
class NestedShowRefreshRunnable implements Runnable {
   final NestedSearchWorkerTask task;

   NestedShowRefreshRunnable(final NestedSearchWorkerTask task) {
      super();
      this.task = task;
   }

   @Override public void run() {
      this.task.task.task.fragment.swipeRefreshSongs.setRefreshing(true);
   }
}
