/*
 * Stores a song and opens SongToPlaylistActivity for it, after dismissing the popup.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.content.Intent;
import android.view.View;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song.SongToPlaylistActivity;

class AddToPlaylistClickListener implements View.OnClickListener {

    final SongPopupMenu menu;
    final Song song;

    AddToPlaylistClickListener(SongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        menu.popupWindow.dismiss();
        // The song is saved before the activity starts because the intent carries only the song ID
        // under "SONG_ID", not the song itself.
        DatabaseManager.getInstance().getHelper().saveSong(song);
        Intent intent = new Intent(menu.context, SongToPlaylistActivity.class);
        intent.putExtra("SONG_ID", song.getId());
        menu.context.startActivity(intent);
    }
}
