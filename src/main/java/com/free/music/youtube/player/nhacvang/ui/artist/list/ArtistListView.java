/*
 * Screen contract the presenter drives: it shows a given artist list, switches between grid and
 * list layout, and receives artist item callbacks.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.list;

import com.free.music.youtube.player.nhacvang.data.models.Artist;
import com.free.music.youtube.player.nhacvang.ui.base.BaseView;

import java.util.List;

public interface ArtistListView extends BaseView, ArtistItemListener {
    void showArtists(List<Artist> artists);

    void setGridViewMode(boolean isGridView);
}
