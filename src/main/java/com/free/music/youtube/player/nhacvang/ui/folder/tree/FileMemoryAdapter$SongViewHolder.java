package com.free.music.youtube.player.nhacvang.ui.folder.tree;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseViewHolder;

/**
 * Class adapter xử lý item audio
 */

public class FileMemoryAdapter$SongViewHolder extends BaseViewHolder {

    /**
     * Khai báo trỏ hiệu ảnh visualization
     */
    @BindView(R.id.iv_item_song_visualization) ImageView ivItemSongVisualization;

    /**
     * Every field here is bound as required, so the item layout must contain each view id.
     */
    @BindView(R.id.iv_item_normal) ImageView ivItemNormal;

    /**
     * Khai báo trỏ hiệu ảnh avatar
     */
    @BindView(R.id.iv_item_song_avatar) ImageView ivItemSongAvatar;

    /**
     * Khai báo trỏ hiệu title song
     */
    @BindView(R.id.tv_item_song_title) TextView tvItemSongTitle;

    /**
     * Khai báo trỏ hiệu View count song
     */
    @BindView(R.id.tv_item_song_view_count) TextView tvItemSongArtist;

    /**
     * Khai báo trỏ hiệu button song
     */
    @BindView(R.id.ib_item_song_more) ImageButton ibItemSongMore;

    /**
     * Khai báo trỏ hiệu duration song
     */
    @BindView(R.id.tv_item_song_duration) TextView tvItemSongDuration;

    @BindView(R.id.rl_song) RelativeLayout rlSong;

    /**
     * Passes null to the base holder; the real item view is supplied through the binding instead.
     */
    protected FileMemoryAdapter$SongViewHolder() {
        super(null);
    }

    /**
     * Left empty, so binding content is done elsewhere.
     */
    @Override
    protected void onBind() {

    }
}
