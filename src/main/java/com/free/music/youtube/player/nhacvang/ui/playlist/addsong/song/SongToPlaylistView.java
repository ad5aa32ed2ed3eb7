/*
 * Callbacks through which the presenter sends the screen its playlists, its title and notice that
 * the songs were saved.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song;

import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.ui.base.BaseView;

import java.util.List;

public interface SongToPlaylistView extends BaseView {
    void onSongsAdded();
    void setTitle(String title);
    void showPlaylists(List<Playlist> playlists);
}
