package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayer2;

class RemoveFromPlaylistClickListener implements View.OnClickListener {

    final SongPopupMenu menu;
    final Song song;
    final View view;

    RemoveFromPlaylistClickListener(SongPopupMenu songpopupmenu, Song song1, View view1) {
        menu = songpopupmenu;
        song = song1;
        view = view1;
    }

    @Override
    public void onClick(View view1) {
        menu.popupWindow.dismiss();
        // The anchor view's tag must hold a Long playlist id; SongPopupMenu only picks this
        // listener when that id is above zero.
        MusicPlayer2.removeFromPlaylist(song, ((Long) view.getTag()).longValue());
    }
}
