/*
 * Handler that closes the song popup and passes the bound song to the menu's ringtone setter,
 * which performs the actual ringtone change.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;

class SetRingtoneClickListener implements View.OnClickListener {
    final LocalSongPopupMenu menu;
    final Song song;

    SetRingtoneClickListener(LocalSongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        menu.ringtoneSetter.setRingtone(this.song);
    }
}
