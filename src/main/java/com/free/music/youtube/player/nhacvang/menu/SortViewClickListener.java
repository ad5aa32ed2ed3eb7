/*
 * Handles the view option of the song sort popup: only the view button stays checked, VIEW is
 * saved, SONG_SORT is posted and the popup closes.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;

class SortViewClickListener implements View.OnClickListener {

  final SortPopupMenu owner;

  SortViewClickListener(SortPopupMenu owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.defaultSortButton.setChecked(false);
    owner.viewSortButton.setChecked(true);
    owner.titleSortButton.setChecked(false);
    owner.albumSortButton.setChecked(false);
    owner.artistSortButton.setChecked(false);
    owner.durationSortButton.setChecked(false);
    owner.songDateModifiedSortButton.setChecked(false);

    AppPreferences.setSongSort(owner.context, SongSort.VIEW);

    // The view and default options both post through postSongSortFromHeader, and the event is
    // SONG_SORT either way.
    owner.sortEventPublisher.postSongSortFromHeader();
    owner.popupWindow.dismiss();
  }
}
