/*
 * Background task started by the scroll listener; it starts a NestedSearchWorkerTask only when the
 * presenter has a searcher.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.os.AsyncTask;

class NestedSearchLaunchTask extends AsyncTask<Void, Void, Void> {
   final SongListScrollListener scrollListener;

   NestedSearchLaunchTask(SongListScrollListener scrollListener) {
      super();
      this.scrollListener = scrollListener;
   }

   @Override
   protected Void doInBackground(Void... v) {
      if (scrollListener.fragment.presenter.getSearcher() != null) {
         new NestedSearchWorkerTask(this).execute();
      }
      return null;
   }
}
