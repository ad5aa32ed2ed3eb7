package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Playlist;

/**
 * Callbacks from playlist list items to the screen that shows them.
 */
public interface PlaylistListener {

    /**
     * Called when a playlist clicked to show its details
     *
     * @param playlist The clicked playlist
     */
    void onPlaylistClick(Playlist playlist);

    /**
     * Called when a playlist clicked to show its menu
     * @param playlist The playlist whose menu is shown
     */
    void showPlaylistMenu(View view, Playlist playlist, int position);
}
