/*
 * Handles taps on the search button. The first tap opens the hidden search box, focuses its field,
 * shows the keyboard and hides the title. A tap while the box is open runs the search.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.view.View;

import com.free.music.youtube.player.nhacvang.utils.AppUtils;

class SearchButtonClickListener implements View.OnClickListener {
   final SearchFragment fragment;

   SearchButtonClickListener(SearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      if (this.fragment.rlSongSearch.getVisibility() == View.GONE) {
         this.fragment.rlSongSearch.setVisibility(View.VISIBLE);
         this.fragment.actvSongSearchTrack.requestFocus();
         AppUtils.setSoftInputVisible(this.fragment.getActivity(), true);
         this.fragment.txtSearchTitle.setVisibility(View.GONE);
      } else {
         this.fragment.performSearch();
      }
   }
}
