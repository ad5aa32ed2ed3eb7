/*
 * Picks the artist sort by album count, posts ARTIST_SORT, then closes the popup.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.sorts.ArtistSort;

class SortArtistAlbumsClickListener implements View.OnClickListener {

  final SortPopupMenu owner;

  SortArtistAlbumsClickListener(SortPopupMenu owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // Of the two artist buttons, only the album count button stays checked.
    owner.artistAlbumCountButton.setChecked(true);
    owner.artistTrackCountButton.setChecked(false);

    // The preference is saved before the event is posted, so anything reading it on that event
    // sees NO_OF_ALBUMS.
    AppPreferences.setArtistSort(owner.context, ArtistSort.NO_OF_ALBUMS);

    owner.sortEventPublisher.postArtistSortFromMenu();
    owner.popupWindow.dismiss();
  }
}
