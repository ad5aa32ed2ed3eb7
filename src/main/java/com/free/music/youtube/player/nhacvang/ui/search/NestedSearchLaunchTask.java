package com.free.music.youtube.player.nhacvang.ui.search;

import android.os.AsyncTask;

/**
 * Starts the worker only when the presenter has a searcher.
 */
class NestedSearchLaunchTask extends AsyncTask<Void, Void, Void> {
   final SongListScrollListener task;

   NestedSearchLaunchTask(SongListScrollListener task) {
      super();
      this.task = task;
   }

   @Override
   protected Void doInBackground(Void... v) {
      if (task.fragment.presenter.getSearcher() != null) {
         new NestedSearchWorkerTask(this).execute();
      }
      return null;
   }
}
