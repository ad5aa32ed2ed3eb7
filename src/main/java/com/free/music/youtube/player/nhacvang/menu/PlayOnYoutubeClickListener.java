/*
 * Click handler made for one song in a SongPopupMenu; when tapped, it reads the menu's popup
 * window and context.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;

/**
 * Closes the popup, then opens the song's video in the YouTube app or, without it, a browser.
 */
class PlayOnYoutubeClickListener implements View.OnClickListener {
    final SongPopupMenu menu;
    final Song song;

    PlayOnYoutubeClickListener(SongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        // The address is built from the video id alone, and ACTION_VIEW lets the system choose
        // which app handles it.
        menu.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + song.getYoutubeVideoId())));
    }
}
