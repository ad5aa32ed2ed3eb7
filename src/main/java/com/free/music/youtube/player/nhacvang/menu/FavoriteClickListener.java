/*
 * Closes the popup, stores the song in the database, then marks it as a favorite through
 * MusicPlayerRemote.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;

class FavoriteClickListener implements View.OnClickListener {

    final SongPopupMenu menu;
    final Song song;

    FavoriteClickListener(SongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        menu.popupWindow.dismiss();

        // Saving comes first so the song exists locally before it is added to favorites.
        DatabaseManager.getInstance().getHelper().saveSong(song);
        MusicPlayerRemote.addToFavorites(song);
    }
}
