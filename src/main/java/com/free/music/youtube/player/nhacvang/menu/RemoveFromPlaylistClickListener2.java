/*
 * Handler that removes the bound song from a playlist, reading the playlist id from the tag of the
 * view it was built with rather than from the clicked view.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;

class RemoveFromPlaylistClickListener2 implements View.OnClickListener {
    final LocalSongPopupMenu menu;
    final Song song;
    final View view;

    RemoveFromPlaylistClickListener2(LocalSongPopupMenu menu, Song song, View view) {
        this.menu = menu;
        this.song = song;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        // The stored view's tag must be a Long: any other type throws ClassCastException, and a
        // null tag throws NullPointerException on unboxing.
        MusicPlayerRemote.removeFromPlaylist(this.song, ((Long) this.view.getTag()).longValue());
    }
}
