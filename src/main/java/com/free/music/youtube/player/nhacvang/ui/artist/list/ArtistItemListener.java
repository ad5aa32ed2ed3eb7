/*
 * Callbacks an artist list raises when an artist row is clicked or an artist is chosen.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.list;

import android.view.View;

import com.free.music.youtube.player.nhacvang.data.models.Artist;

public interface ArtistItemListener {
    void onArtistItemClick(View v, Artist object, int position);

    void onArtistSelected(Artist artist);
}
