/*
 * Closes the song popup and appends its song to the player queue through MusicPlayerRemote. The
 * popup window is read from the owning menu at click time.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;

class AddToQueueClickListener implements View.OnClickListener {

    final SongPopupMenu menu;
    final Song song;

    AddToQueueClickListener(SongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        menu.popupWindow.dismiss();
        MusicPlayerRemote.addToQueue(song);
    }
}
