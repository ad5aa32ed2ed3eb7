/*
 * Shows every playlist as a row with a checkbox and keeps the ids the user has ticked in
 * selectedPlaylistIds, which the screen reads back through getSelectedPlaylistIds. Rows are drawn
 * entirely in ViewHolder.setPosition. A tap on the checkbox or on the row toggles that playlist's
 * id and then redraws all rows, so every checkbox always mirrors the list. The playlist whose
 * songs are being added (currentPlaylistId) is drawn disabled, and a tap on it only shows a toast.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseViewHolder;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SongToPlaylistAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private List<Playlist> playlists;
    /**
     * Holds ids, not positions, so ticks survive a new order or a replaced playlists list; ticks
     * are added and removed one id at a time, so the list holds each id at most once.
     */
    private List<Long> selectedPlaylistIds = new ArrayList<>();
    // -1 when the songs do not come from a playlist
    private long currentPlaylistId = -1;

    public SongToPlaylistAdapter(Context context, List<Playlist> playlists, long currentPlaylistId) {
        this.context = context;
        this.playlists = playlists;
        this.currentPlaylistId = currentPlaylistId;
    }

    /**
     * Returns the live list, not a copy, so the caller sees later toggles too.
     */
    public List<Long> getSelectedPlaylistIds() {
        return selectedPlaylistIds;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        // All row drawing happens in the holder's setPosition override, which also reattaches the
        // click listeners for the playlist at this position.
        viewHolder.setPosition(i);
    }

    @Override
    public int getItemCount() {
        return this.playlists.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_playlist_add_song, parent, false);
        // Every row uses the same layout, so viewType is not read.
        return new SongToPlaylistAdapter.ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_item_song_to_pl_avatar)
        ImageView ivItemSongToPlAvatar;
        @BindView(R.id.tv_item_song_to_pl_name)
        TextView tvItemSongToPlName;
        @BindView(R.id.cb_item_playlist_selected)
        CheckBox cbItemPlaylistSelected;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void onBind() {
            // Only clears the name text; the full row content comes from setPosition.
            tvItemSongToPlName.setText("");
        }

        @Override
        public void setPosition(int position) {
            super.setPosition(position);
            final Playlist playlist = playlists.get(position);
            // Recycled rows keep their old views, so each field is reset on every bind: image,
            // name, checked state and enabled state.
            ivItemSongToPlAvatar.setImageResource(R.drawable.ic_img_playlist_default);
            tvItemSongToPlName.setText(playlist.getShowedPlaylistName());
            if (selectedPlaylistIds.contains(playlist.getId())) {
                cbItemPlaylistSelected.setChecked(true);
            } else {
                cbItemPlaylistSelected.setChecked(false);
            }
            // A playlist cannot be added to itself
            if (currentPlaylistId != -1 && currentPlaylistId == playlist.getId()) {
                cbItemPlaylistSelected.setEnabled(false);
            } else {
                cbItemPlaylistSelected.setEnabled(true);
            }
            // The listeners capture this row's playlist, and they are replaced on each bind so a
            // recycled row never toggles its previous playlist.
            cbItemPlaylistSelected.setOnClickListener(view -> {
                // The same self check guards the click, because the row itself stays clickable
                // even when its checkbox is disabled.
                if (currentPlaylistId != -1 && currentPlaylistId == playlist.getId()) {
                    AppUtils.showToast(context, R.string.msg_add_playlist_to_self);
                    return;
                }
                if (selectedPlaylistIds.contains(playlist.getId())) {
                    // The id is boxed to a Long here, so this is List.remove(Object) and removes
                    // by value, not by index.
                    selectedPlaylistIds.remove(playlist.getId());
                } else {
                    selectedPlaylistIds.add(playlist.getId());
                }
                // The checkbox flips itself on click; redrawing every row sets it back from
                // selectedPlaylistIds so view and list never disagree.
                SongToPlaylistAdapter.this.notifyDataSetChanged();
            });
            itemView.setOnClickListener(view -> {
                if (currentPlaylistId != -1 && currentPlaylistId == playlist.getId()) {
                    AppUtils.showToast(context, R.string.msg_add_playlist_to_self);
                    return;
                }
                if (selectedPlaylistIds.contains(playlist.getId())) {
                    selectedPlaylistIds.remove(playlist.getId());
                } else {
                    selectedPlaylistIds.add(playlist.getId());
                }
                SongToPlaylistAdapter.this.notifyDataSetChanged();
            });
        }
    }
}
