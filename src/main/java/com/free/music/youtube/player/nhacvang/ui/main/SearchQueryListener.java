/*
 * Connects the search box to MainActivity. Submitted text runs applySearchQuery, and each text
 * change requests suggestions that SuggestionCallback later loads into autoComplete.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.support.v7.widget.SearchView;

import com.free.music.youtube.player.nhacvang.youtube.YoutubeSearcher;

class SearchQueryListener implements SearchView.OnQueryTextListener {
  final MainActivity activity;

  final SearchView.SearchAutoComplete autoComplete;

  SearchQueryListener(final MainActivity activity,
      final SearchView.SearchAutoComplete autoComplete) {
    this.activity = activity;
    this.autoComplete = autoComplete;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    activity.applySearchQuery(query);
    // Returning false keeps SearchView's default submit handling after the query is applied.
    return false;
  }

  @Override
  public boolean onQueryTextChange(final String newText) {
    YoutubeSearcher searcher = new YoutubeSearcher(activity.getActivityContext());
    // A new searcher and a new request are made on every change, including every typed character.
    searcher.fetchSuggestions(newText, new SuggestionCallback(this));

    return false;
  }
}
