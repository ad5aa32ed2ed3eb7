/*
 * For local songs, closes the popup and renames the song through MusicPlayerRemote, unless it is
 * the song now playing.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

class RenameClickListener2 implements View.OnClickListener {

    final LocalSongPopupMenu owner;
    final Song song;

    RenameClickListener2(LocalSongPopupMenu menu, Song song) {
        this.owner = menu;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        owner.popupWindow.dismiss();
        // Renaming is blocked only while playback runs and the current song has the same YouTube
        // ID, so a paused current song can still be renamed.
        if (MusicPlayerRemote.isPlaying() && MusicPlayerRemote.getCurrentSong().getYoutubeVideoId().equals(song.getYoutubeVideoId())) {
            AppUtils.showToast(owner.context, R.string.msg_song_playing_song_rename);
        } else {
            MusicPlayerRemote.renameSong(owner.context, song);
        }
    }
}
