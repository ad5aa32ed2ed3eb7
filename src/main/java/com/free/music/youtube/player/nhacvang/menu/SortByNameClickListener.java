/*
 * Popup handler that switches playlist sorting to name. It checks only playlistSortButton, saves
 * PlaylistSort.NAME, posts a sort event for the PLAYLIST tag and closes the popup.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.sorts.PlaylistSort;

class SortByNameClickListener implements View.OnClickListener {
    final SortPopupMenu dialog;

    SortByNameClickListener(SortPopupMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.playlistSortButton.setChecked(true);
        dialog.dateAddedSortButton.setChecked(false);
        dialog.dateModifiedSortButton.setChecked(false);
        // The preference is saved before the sort event is posted.
        AppPreferences.setPlaylistSort(dialog.context, PlaylistSort.NAME);
        dialog.sortEventPublisher.postSortByFragmentTag("PLAYLIST");
        dialog.popupWindow.dismiss();
    }
}
