/*
 * When a suggestion is picked, stores the adapter item, cast to String, as the fragment's
 * searchText and runs the search.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
   final SearchFragment fragment;

   SearchItemClickListener(SearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.fragment.searchText = (String)parent.getItemAtPosition(position);
      this.fragment.performSearch();
   }
}
