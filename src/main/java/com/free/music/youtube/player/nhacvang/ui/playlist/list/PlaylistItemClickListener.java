/*
 * Forwards a tap on a playlist row to the adapter's listener as onPlaylistClick with the playlist
 * fixed when the listener was built; if the adapter has no listener, the tap does nothing.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.utils.SafeClickListener;

/**
 * Click listener on playlist item view
 */
class PlaylistItemClickListener extends SafeClickListener {
    final PlaylistAdapter.ViewHolder holder;
    final Playlist playlist;

    PlaylistItemClickListener( PlaylistAdapter.ViewHolder holder, Playlist playlist) {
        super();
        this.holder = holder;
        this.playlist = playlist;
    }

    @Override
    public void onSafeClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onPlaylistClick(playlist);
        }
    }
}
