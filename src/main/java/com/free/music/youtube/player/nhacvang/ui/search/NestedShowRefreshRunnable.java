/*
 * Posted to the UI thread to show the search fragment's refresh spinner, reached through the
 * worker, the launch task and the scroll listener.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

class NestedShowRefreshRunnable implements Runnable {
   final NestedSearchWorkerTask workerTask;

   NestedShowRefreshRunnable(final NestedSearchWorkerTask workerTask) {
      super();
      this.workerTask = workerTask;
   }

   @Override public void run() {
      this.workerTask.launchTask.scrollListener.fragment.swipeRefreshSongs.setRefreshing(true);
   }
}
