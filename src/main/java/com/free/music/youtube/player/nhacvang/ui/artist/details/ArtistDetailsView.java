/*
 * Contract the presenter uses to hand a loaded song list to the screen, which also takes song-item
 * taps through SongItemListener.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.details;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.ui.base.BaseView;
import com.free.music.youtube.player.nhacvang.ui.songs.SongItemListener;

import java.util.List;

public interface ArtistDetailsView extends BaseView, SongItemListener {

    void showSongs(List<Song> songs);
}
