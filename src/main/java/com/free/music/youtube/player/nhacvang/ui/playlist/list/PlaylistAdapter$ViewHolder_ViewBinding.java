/*
 * Looks up the four views of a playlist row in the inflated item layout and assigns them to the
 * row holder's fields. On unbind it clears those fields so the holder stops referencing the views.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class PlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PlaylistAdapter.ViewHolder target;

    public PlaylistAdapter$ViewHolder_ViewBinding(PlaylistAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, naming the
        // field in the message.
        target.ivPlaylistArt = Utils.findRequiredViewAsType(source, R.id.iv_playlist_art, "field 'ivPlaylistArt'", ImageView.class);
        target.tvPlaylistName = Utils.findRequiredViewAsType(source, R.id.tv_playlist_name, "field 'tvPlaylistName'", TextView.class);
        target.tvPlaylistInfo = Utils.findRequiredViewAsType(source, R.id.tv_playlist_info, "field 'tvPlaylistInfo'", TextView.class);
        target.ibItemPlaylistMore = Utils.findRequiredViewAsType(source, R.id.ib_item_playlist_more, "field 'ibItemPlaylistMore'", ImageButton.class);
    }

    @Override
    public void unbind() {
        PlaylistAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw, so each binding is released
        // once.
        this.target = null;

        target.ivPlaylistArt = null;
        target.tvPlaylistName = null;
        target.tvPlaylistInfo = null;
        target.ibItemPlaylistMore = null;
    }
}
