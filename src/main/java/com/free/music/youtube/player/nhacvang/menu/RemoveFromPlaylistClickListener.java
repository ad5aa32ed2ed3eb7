/*
 * Closes the popup and removes its song from the playlist whose ID is stored as a Long in the
 * anchor view's tag.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;

class RemoveFromPlaylistClickListener implements View.OnClickListener {

    final SongPopupMenu menu;
    final Song song;
    final View anchor;

    RemoveFromPlaylistClickListener(SongPopupMenu menu, Song song, View anchor) {
        this.menu = menu;
        this.song = song;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View view) {
        menu.popupWindow.dismiss();
        // The tag is read at click time, and the menu installs this listener only when that tag is
        // above zero.
        MusicPlayerRemote.removeFromPlaylist(song, ((Long) anchor.getTag()).longValue());
    }
}
