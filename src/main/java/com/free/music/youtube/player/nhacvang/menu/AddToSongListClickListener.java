/*
 * Adds a song to the local song list. It closes the popup, sets the song's file name from its
 * title, saves the song and confirms with a toast.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.utility.UtilsLib;

class AddToSongListClickListener implements View.OnClickListener {

    final SongPopupMenu menu;
    final Song song;

    AddToSongListClickListener(SongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        menu.popupWindow.dismiss();
        // The stored file name is the title with accents removed, and it replaces any name the
        // song had before it is saved.
        song.setNameFile(UtilsLib.removeAccents(song.getTitle()));
        DatabaseManager.getInstance().getHelper().saveSong(song);
        AppUtils.showToast(menu.context, R.string.added_song_to_song_list);
    }
}
