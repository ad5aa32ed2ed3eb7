/*
 * Holds the views of one album list item: the art image and the name and info texts, plus a song
 * count and a more button that may be missing from the layout and so stay null.
 */
package com.free.music.youtube.player.nhacvang.ui.album.list;

import android.support.annotation.Nullable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseViewHolder;

public class AlbumAdapter$ViewHolder extends BaseViewHolder {

    @BindView(R.id.iv_item_album_art)
    ImageView ivItemAlbumArt;
    /**
     * Null when the item layout has no tv_song_count view, so callers must check it before use.
     */
    @Nullable
    @BindView(R.id.tv_song_count)
    TextView tvSongCount;
    @BindView(R.id.tv_item_album_name)
    TextView tvItemAlbumName;
    @BindView(R.id.tv_item_album_info)
    TextView tvItemAlbumInfo;
    @Nullable
    @BindView(R.id.ib_item_album_more_list)
    ImageButton ibItemAlbumMore;

    protected AlbumAdapter$ViewHolder() {
        super(null);
    }

    @Override
    protected void onBind() {
        throw new AbstractMethodError();
    }
}
