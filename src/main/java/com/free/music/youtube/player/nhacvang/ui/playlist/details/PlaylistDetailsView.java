/*
 * Callbacks the playlist-details screen offers: show a loaded playlist and react to a finished
 * copy, on top of the base view and song-item callbacks.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.details;

import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.ui.base.BaseView;
import com.free.music.youtube.player.nhacvang.ui.songs.SongItemListener;

public interface PlaylistDetailsView extends BaseView, SongItemListener {
    void showPlaylist(Playlist playlist);
    void onPlaylistCopied();
}
