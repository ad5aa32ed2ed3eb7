/*
 * Flips the stored grid-or-list preference for artists, then posts an ARTIST_GRID_VIEWS event. The
 * presenter handles that event by reading the preference back and switching the view. The
 * preference must therefore be written before the post, or the view would apply the old value.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.list;

import android.view.View;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;

import org.greenrobot.eventbus.EventBus;

class GridViewToggleListener implements View.OnClickListener {
    final ArtistFragment fragment;

    GridViewToggleListener(ArtistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean isGridArtist = AppPreferences.isGridArtist(fragment.context);
        AppPreferences.setGridArtist(fragment.context, !isGridArtist);
        EventBus.getDefault().post(new EventMessage(EventType.ARTIST_GRID_VIEWS));
    }
}
