/*
 * Handles a tap on a suggestion: the chosen string fills the search field, the search view loses
 * focus, and MainActivity runs the search.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
  final MainActivity activity;

  final SearchView.SearchAutoComplete autoComplete;

  SearchSuggestionClickListener(final MainActivity activity,
      final SearchView.SearchAutoComplete autoComplete) {
    this.activity = activity;
    this.autoComplete = autoComplete;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    // The cast relies on the adapter holding Strings, as SuggestionCallback builds it.
    String selectedItem = (String) parent.getItemAtPosition(position);
    autoComplete.setText("" + selectedItem);
    activity.searchView.clearFocus();
    activity.applySearchQuery(selectedItem);
  }
}
