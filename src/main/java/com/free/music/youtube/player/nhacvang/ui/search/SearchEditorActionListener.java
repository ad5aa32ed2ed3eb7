/*
 * Runs the fragment's search when the keyboard search action is pressed and returns true to
 * consume it. Any other action returns false, so the text view handles it as usual.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
   final SearchFragment fragment;

   SearchEditorActionListener(SearchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
         this.fragment.performSearch();
         return true;
      } else {
         return false;
      }
   }
}
