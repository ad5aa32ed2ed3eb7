/*
 * Dialog button callback for a delete confirmation: when invoked, it asks the player remote to
 * delete the bound song using the popup menu's context.
 */
package com.free.music.youtube.player.nhacvang.menu;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;

class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final LocalSongPopupMenu menu;
    final Song song;

    DeleteConfirmListener(LocalSongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // Both dialog arguments are ignored, so this deletes on whichever button the callback is
        // registered for.
        MusicPlayerRemote.deleteSong(menu.context, song);
    }
}
