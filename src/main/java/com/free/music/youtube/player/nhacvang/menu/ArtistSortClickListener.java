/*
 * Sort-menu handler that switches artist sorting to track count: it flips the two option buttons,
 * saves the choice in preferences, posts a sort event and then closes the popup.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.sorts.ArtistSort;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;

class ArtistSortClickListener implements View.OnClickListener {
    final SortPopupMenu dialog;

    ArtistSortClickListener(SortPopupMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Set as a pair so that, of these two options, only track count shows checked.
        this.dialog.artistAlbumCountButton.setChecked(false);
        this.dialog.artistTrackCountButton.setChecked(true);
        AppPreferences.setArtistSort(this.dialog.context, ArtistSort.NO_OF_TRACKS);
        // The preference is saved before posting, so a listener that reads it on this event gets
        // NO_OF_TRACKS.
        this.dialog.sortEventPublisher.postArtistSortFromMenu();
        this.dialog.popupWindow.dismiss();
    }
}
