/*
 * Handler that closes the popup and then starts playback of a whole song list from a given index.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;

import java.util.ArrayList;

class PlaySongClickListener implements View.OnClickListener {
    final LocalSongPopupMenu menu;
    final ArrayList val$songs;
    final int val$position;

    PlaySongClickListener(LocalSongPopupMenu menu, ArrayList arrayList, int i) {
        this.menu = menu;
        this.val$songs = arrayList;
        this.val$position = i;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        // The list and index go to playSongs exactly as they were captured, together with true as
        // the third argument.
        MusicPlayerRemote.playSongs(this.val$songs, this.val$position, true);
    }
}
