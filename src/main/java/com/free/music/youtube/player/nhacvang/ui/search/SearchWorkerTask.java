/*
 * Second step of a user search: turns on the refresh spinner through the UI thread, then calls the
 * presenter's search with the fragment's searchText.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.app.Activity;
import android.os.AsyncTask;

class SearchWorkerTask extends AsyncTask<Void, Void, Void> {
   final SearchLaunchTask owner;

   SearchWorkerTask(SearchLaunchTask owner) {
      super();
      this.owner = owner;
   }

   @Override protected Void doInBackground(Void... v) {
      final SearchFragment fragment = owner.fragment;
      final Activity activity = fragment.getActivity();
      // No activity means the fragment is detached, so the search is skipped.
      if (activity == null) {
         return null;
      }
      activity.runOnUiThread(new ShowRefreshRunnable(this));
      fragment.presenter.search(fragment.searchText);
      return null;
   }
}
