/*
 * Picks the album sort by track count: it checks that one button, saves NO_OF_TRACKS, posts
 * ALBUM_SORT and closes the popup.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.sorts.AlbumSort;

class SortAlbumTracksClickListener implements View.OnClickListener {

  final SortPopupMenu owner;

  SortAlbumTracksClickListener(SortPopupMenu owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // No other album sort button is unchecked here.
    owner.albumTrackCountButton.setChecked(true);

    AppPreferences.setAlbumSort(owner.context, AlbumSort.NO_OF_TRACKS);

    owner.sortEventPublisher.postAlbumSort();
    owner.popupWindow.dismiss();
  }
}
