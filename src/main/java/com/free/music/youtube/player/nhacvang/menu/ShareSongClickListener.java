/*
 * Handler that closes the song popup and then shares the bound song through AppUtils.shareSong,
 * using the menu's context; it keeps no state beyond its two fields.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

class ShareSongClickListener implements View.OnClickListener {
    final LocalSongPopupMenu menu;
    final Song song;

    ShareSongClickListener(LocalSongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        AppUtils.shareSong(menu.context, this.song);
    }
}
