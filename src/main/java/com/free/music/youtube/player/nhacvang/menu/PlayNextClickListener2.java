/*
 * Queues a song to play after the current one, unless it is the current song.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

class PlayNextClickListener2 implements View.OnClickListener {

    final SongPopupMenu menu;
    final Song song;

    PlayNextClickListener2(SongPopupMenu menu, Song song) {
        this.menu = menu;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        menu.popupWindow.dismiss();
        // The song is queued only when the current song has a YouTube ID that differs from this
        // song's; a null ID or a match shows a toast. Example: with abc playing, tapping xyz
        // queues it, while tapping abc is refused.
        if (MusicPlayerRemote.getCurrentSong().getYoutubeVideoId() != null &&
                !MusicPlayerRemote.getCurrentSong().getYoutubeVideoId().equals(song.getYoutubeVideoId())) {
            MusicPlayerRemote.playNext(song);
        } else {
            AppUtils.showToast(menu.context, R.string.msg_cannot_playnext_playing_song);
        }
    }
}
