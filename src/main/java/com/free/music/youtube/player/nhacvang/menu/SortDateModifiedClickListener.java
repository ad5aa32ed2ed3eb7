/*
 * Handles the date-modified option of the song sort popup: one of the seven buttons stays checked,
 * DATE_MODIFIED is saved, SONG_SORT is posted and the popup closes.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;

class SortDateModifiedClickListener implements View.OnClickListener {

  final SortPopupMenu owner;

  SortDateModifiedClickListener(SortPopupMenu owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.defaultSortButton.setChecked(false);
    owner.viewSortButton.setChecked(false);
    owner.titleSortButton.setChecked(false);
    owner.albumSortButton.setChecked(false);
    owner.artistSortButton.setChecked(false);
    owner.durationSortButton.setChecked(false);
    owner.songDateModifiedSortButton.setChecked(true);

    // The preference is saved before the event is posted, so a reader of the preference on that
    // event sees DATE_MODIFIED.
    AppPreferences.setSongSort(owner.context, SongSort.DATE_MODIFIED);

    owner.sortEventPublisher.postSongSortFromDialog();
    owner.popupWindow.dismiss();
  }
}
