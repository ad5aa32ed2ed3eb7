/*
 * Popup handler that switches playlist sorting to date modified. It checks only that option, saves
 * PlaylistSort.DATE_MODIFIED, posts a sort event for the PLAYLIST tag and closes the popup.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.sorts.PlaylistSort;

class SortByDateModifiedClickListener implements View.OnClickListener {
    final SortPopupMenu dialog;

    SortByDateModifiedClickListener(SortPopupMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.playlistSortButton.setChecked(false);
        dialog.dateAddedSortButton.setChecked(false);
        dialog.dateModifiedSortButton.setChecked(true);
        // The preference is saved before the sort event is posted.
        AppPreferences.setPlaylistSort(dialog.context, PlaylistSort.DATE_MODIFIED);
        dialog.sortEventPublisher.postSortByFragmentTag("PLAYLIST");
        dialog.popupWindow.dismiss();
    }
}
