/*
 * Click handler for a local-song popup menu entry that first closes the menu's popup window and
 * then hands the bound song to the player remote's favorites call.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;

class AddFavoriteClickListener implements View.OnClickListener {
    final LocalSongPopupMenu menu;
    final Song song;

    AddFavoriteClickListener(LocalSongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        MusicPlayerRemote.addToFavorites(this.song);
    }
}
