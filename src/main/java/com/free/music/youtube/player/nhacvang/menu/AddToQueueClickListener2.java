/*
 * Click handler that dismisses the song popup first and then appends the bound song to the
 * playback queue through the player remote, keeping no state beyond the menu and song.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;

class AddToQueueClickListener2 implements View.OnClickListener {
    final LocalSongPopupMenu menu;
    final Song song;

    AddToQueueClickListener2(LocalSongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        MusicPlayerRemote.addToQueue(this.song);
    }
}
