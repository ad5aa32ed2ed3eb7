/*
 * Click handler that closes the song popup and opens the song-to-playlist screen through an
 * explicit intent, passing only the song's id as an extra rather than the whole song.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.content.Intent;
import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song.SongToPlaylistActivity;

class AddToPlaylistClickListener2 implements View.OnClickListener {
    final LocalSongPopupMenu menu;
    final Song song;

    AddToPlaylistClickListener2(LocalSongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        Intent intent = new Intent(this.menu.context, SongToPlaylistActivity.class);
        // The receiving activity looks this value up by its key string, so the "SONG_ID" key must
        // stay identical on both sides.
        intent.putExtra("SONG_ID", this.song.getId());
        this.menu.context.startActivity(intent);
    }
}
