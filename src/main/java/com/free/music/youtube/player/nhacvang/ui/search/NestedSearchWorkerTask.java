/*
 * Second step of the scroll-triggered search: turns on the fragment's refresh spinner through the
 * UI thread, then calls the presenter's search with the fragment's searchText.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.app.Activity;
import android.os.AsyncTask;

class NestedSearchWorkerTask extends AsyncTask<Void, Void, Void> {
   final NestedSearchLaunchTask launchTask;

   NestedSearchWorkerTask(NestedSearchLaunchTask launchTask) {
      super();
      this.launchTask = launchTask;
   }

   @Override protected Void doInBackground(Void... v) {
      final SearchFragment fragment = this.launchTask.scrollListener.fragment;
      final Activity activity = fragment.getActivity();
      // A detached fragment has no activity, so nothing is shown or searched.
      if (activity == null) {
         return null;
      }
      activity.runOnUiThread(new NestedShowRefreshRunnable(this));
      fragment.presenter.search(fragment.searchText);
      return null;
   }
}
