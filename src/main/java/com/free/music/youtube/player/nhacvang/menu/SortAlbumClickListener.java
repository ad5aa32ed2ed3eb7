/*
 * Handles the album option of the song sort popup, then announces the change with a SONG_SORT
 * event.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;

/**
 * Saves ALBUM as the song sort and checks albumSortButton.
 */
class SortAlbumClickListener implements View.OnClickListener {

  final SortPopupMenu owner;

  SortAlbumClickListener(SortPopupMenu owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // Exactly one of the seven song sort buttons is left checked.
    owner.defaultSortButton.setChecked(false);
    owner.viewSortButton.setChecked(false);
    owner.titleSortButton.setChecked(false);
    owner.albumSortButton.setChecked(true);
    owner.artistSortButton.setChecked(false);
    owner.durationSortButton.setChecked(false);
    owner.songDateModifiedSortButton.setChecked(false);

    AppPreferences.setSongSort(owner.context, SongSort.ALBUM);

    // Every song-sort post method sends the same SONG_SORT event. Dismissal comes last, after the
    // owner's fields have been used.
    owner.sortEventPublisher.postSongSortFromMenu();
    owner.popupWindow.dismiss();
  }
}
