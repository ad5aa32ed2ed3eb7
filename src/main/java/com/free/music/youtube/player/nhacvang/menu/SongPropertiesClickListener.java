/*
 * Handler that closes the song popup and then shows the song's properties through the menu class's
 * static showSongProperties, passing the menu's context and the bound song.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;

class SongPropertiesClickListener implements View.OnClickListener {
    final LocalSongPopupMenu menu;
    final Song song;

    SongPropertiesClickListener(LocalSongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        LocalSongPopupMenu.showSongProperties(menu.context, song);
    }
}
