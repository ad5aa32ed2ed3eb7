/*
 * Posted to the UI thread by SearchWorkerTask to turn on the fragment's refresh spinner before
 * results arrive.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

class ShowRefreshRunnable implements Runnable {
   final SearchWorkerTask task;

   ShowRefreshRunnable(final SearchWorkerTask task) {
      super();
      this.task = task;
   }

   @Override public void run() {
      this.task.owner.fragment.swipeRefreshSongs.setRefreshing(true);
   }
}
