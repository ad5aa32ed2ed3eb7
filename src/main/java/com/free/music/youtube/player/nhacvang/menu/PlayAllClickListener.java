/*
 * Closes the popup and plays the whole list handed over by the menu, starting at the tapped song's
 * position, through MusicPlayerRemote.playSongs. The list is kept as passed.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;

import java.util.ArrayList;

class PlayAllClickListener implements View.OnClickListener {

    final SongPopupMenu owner;
    final ArrayList songList;
    final int position;

    PlayAllClickListener(SongPopupMenu menu, ArrayList songs, int position) {
        this.owner = menu;
        this.songList = songs;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.popupWindow.dismiss();
        MusicPlayerRemote.playSongs(songList, position, true);
    }
}
