/*
 * Closes the song popup and hands its song to AppUtils.shareSong. The popup and the context are
 * read from the owning menu when clicked.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

class ShareClickListener implements View.OnClickListener {

    final SongPopupMenu menu;
    final Song song;

    ShareClickListener(SongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        menu.popupWindow.dismiss();
        AppUtils.shareSong(menu.context, song);
    }
}
