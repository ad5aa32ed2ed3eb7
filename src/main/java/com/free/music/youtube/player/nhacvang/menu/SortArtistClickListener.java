/*
 * Handles the artist option of the song sort popup, keeping the button group, the saved preference
 * and the posted event in step.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;

/**
 * Checks artist and clears the other song sort buttons, then saves ARTIST and posts a song sort.
 */
class SortArtistClickListener implements View.OnClickListener {

  final SortPopupMenu owner;

  SortArtistClickListener(SortPopupMenu owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.defaultSortButton.setChecked(false);
    owner.viewSortButton.setChecked(false);
    owner.titleSortButton.setChecked(false);
    owner.artistSortButton.setChecked(true);
    owner.albumSortButton.setChecked(false);
    owner.durationSortButton.setChecked(false);
    owner.songDateModifiedSortButton.setChecked(false);

    AppPreferences.setSongSort(owner.context, SongSort.ARTIST);

    // Despite its name, postSongSortFromTab posts the same SONG_SORT event as the menu, dialog,
    // header and toolbar variants. The popup is dismissed only after the owner's fields have been
    // used.
    owner.sortEventPublisher.postSongSortFromTab();
    owner.popupWindow.dismiss();
  }
}
