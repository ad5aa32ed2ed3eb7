/*
 * Handler that asks the player remote to play the bound song right after the current one, refusing
 * with a toast when the current song has no YouTube video id or is that same song.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

class PlayNextClickListener3 implements View.OnClickListener {
    final LocalSongPopupMenu menu;
    final Song song;

    PlayNextClickListener3(LocalSongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        menu.popupWindow.dismiss();
        // The comparison uses only YouTube video ids, so a different Song object with an equal id
        // counts as the playing song and is refused.
        if (MusicPlayerRemote.getCurrentSong().getYoutubeVideoId() == null || MusicPlayerRemote.getCurrentSong().getYoutubeVideoId().equals(this.song.getYoutubeVideoId())) {
            AppUtils.showToast(menu.context, R.string.msg_cannot_playnext_playing_song);
        } else {
            MusicPlayerRemote.playNext(this.song);
        }
    }
}
