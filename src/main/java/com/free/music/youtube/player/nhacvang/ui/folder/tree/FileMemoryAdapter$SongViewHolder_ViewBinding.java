/*
 * Fills the eight view fields of FileMemoryAdapter$SongViewHolder from an item view and clears
 * them on unbind. Every lookup is required. If an item layout lacks any of these ids, or holds a
 * view of another type, the constructor throws IllegalStateException. Only one unbind is allowed
 * per binding.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.tree;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class FileMemoryAdapter$SongViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private FileMemoryAdapter$SongViewHolder target;

    public FileMemoryAdapter$SongViewHolder_ViewBinding(FileMemoryAdapter$SongViewHolder target,
                                                        View source) {
        this.target = target;

        target.ivItemSongVisualization = Utils.findRequiredViewAsType(source, R.id.iv_item_song_visualization, "field 'ivItemSongVisualization'", ImageView.class);
        target.ivItemNormal = Utils.findRequiredViewAsType(source, R.id.iv_item_normal, "field 'ivItemNormal'", ImageView.class);
        target.ivItemSongAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_song_avatar, "field 'ivItemSongAvatar'", ImageView.class);
        target.tvItemSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_song_title, "field 'tvItemSongTitle'", TextView.class);
        // The view with id tv_item_song_view_count is stored in tvItemSongArtist, so code that
        // sets that field writes into that view.
        target.tvItemSongArtist = Utils.findRequiredViewAsType(source, R.id.tv_item_song_view_count, "field 'tvItemSongArtist'", TextView.class);
        target.ibItemSongMore = Utils.findRequiredViewAsType(source, R.id.ib_item_song_more, "field 'ibItemSongMore'", ImageButton.class);
        target.tvItemSongDuration = Utils.findRequiredViewAsType(source, R.id.tv_item_song_duration, "field 'tvItemSongDuration'", TextView.class);
        target.rlSong = Utils.findRequiredViewAsType(source, R.id.rl_song, "field 'rlSong'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FileMemoryAdapter$SongViewHolder target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the item's views.
        target.ivItemSongVisualization = null;
        target.ivItemNormal = null;
        target.ivItemSongAvatar = null;
        target.tvItemSongTitle = null;
        target.tvItemSongArtist = null;
        target.ibItemSongMore = null;
        target.tvItemSongDuration = null;
        target.rlSong = null;
    }
}
