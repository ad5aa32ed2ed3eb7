/*
 * First step of a search started by performSearch: on a background thread, starts a
 * SearchWorkerTask only if the presenter has a searcher.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.os.AsyncTask;

class SearchLaunchTask extends AsyncTask<Void, Void, Void> {
   final SearchFragment fragment;

   SearchLaunchTask(SearchFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override protected Void doInBackground(Void... v) {
      if (this.fragment.presenter.getSearcher() != null) {
         new SearchWorkerTask(this).execute();
      }
      return null;
   }
}
