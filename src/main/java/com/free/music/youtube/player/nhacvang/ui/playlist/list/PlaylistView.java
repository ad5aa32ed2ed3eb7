package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.ui.base.BaseView;

import java.util.List;

/**
 * Screen contract for the presenter: receives lists to show and item callbacks.
 */
public interface PlaylistView extends BaseView, PlaylistListener {

    /**
     * Updates the list of playlists
     *
     * @param data The playlists list
     */
    void showPlaylists(List<Playlist> data);
}
