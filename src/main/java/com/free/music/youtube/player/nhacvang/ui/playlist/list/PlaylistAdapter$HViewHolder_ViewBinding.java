/*
 * Binds the header holder's title view from the inflated header layout and releases it on unbind.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.utility.R;

public class PlaylistAdapter$HViewHolder_ViewBinding implements Unbinder {
    private PlaylistAdapter.HViewHolder target;

    public PlaylistAdapter$HViewHolder_ViewBinding(PlaylistAdapter.HViewHolder target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a TextView; the quoted
        // field name appears in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PlaylistAdapter.HViewHolder target = this.target;
        // A second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
