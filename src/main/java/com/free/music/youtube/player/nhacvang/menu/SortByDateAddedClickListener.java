/*
 * Popup handler that switches playlist sorting to date added. It checks only that option, saves
 * PlaylistSort.DATE_ADDED, posts a sort event for the PLAYLIST tag and closes the popup.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.sorts.PlaylistSort;

class SortByDateAddedClickListener implements View.OnClickListener {
    final SortPopupMenu dialog;

    SortByDateAddedClickListener(SortPopupMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.playlistSortButton.setChecked(false);
        dialog.dateAddedSortButton.setChecked(true);
        dialog.dateModifiedSortButton.setChecked(false);
        // The preference is saved before the sort event is posted.
        AppPreferences.setPlaylistSort(dialog.context, PlaylistSort.DATE_ADDED);
        dialog.sortEventPublisher.postSortByFragmentTag("PLAYLIST");
        dialog.popupWindow.dismiss();
    }
}
