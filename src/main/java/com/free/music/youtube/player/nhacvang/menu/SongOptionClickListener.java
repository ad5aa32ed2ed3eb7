/*
 * For local songs, closes the popup and passes the song to the owning LocalSongPopupMenu's
 * showDeleteConfirm.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;

class SongOptionClickListener implements View.OnClickListener {

    final LocalSongPopupMenu owner;
    final Song song;

    SongOptionClickListener(LocalSongPopupMenu menu, Song song) {
        this.owner = menu;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        owner.popupWindow.dismiss();
        owner.showDeleteConfirm(song);
    }
}
