/*
 * Handles a click on a whole artist row by passing the artist the row was bound to, through the
 * holder's adapter reference, to the adapter's listener, which is read only at click time. When
 * the listener is null, nothing happens.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.list;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Artist;
import com.free.music.youtube.player.nhacvang.utils.SafeClickListener;

class ArtistClickListener extends SafeClickListener {
    final ArtistAdapter.ViewHolder holder;
    final Artist artist;

    ArtistClickListener(ArtistAdapter.ViewHolder holder, Artist artist) {
        this.holder = holder;
        this.artist = artist;
    }

    @Override
    public void onSafeClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onArtistSelected(this.artist);
        }
    }
}
