/*
 * Shows a list of songs in a RecyclerView, one row per song, with cover, title, view count,
 * duration, a downloaded marker and a playback indicator. onCreateViewHolder picks the row layout
 * depending on whether a listener was given. onBindViewHolder only passes the position to
 * ViewHolder.setPosition, which reads the song from the shared list and asks MusicPlayerRemote for
 * the current song. From that it chooses between a playing animation, a paused icon and the plain
 * icon. The list is stored by reference, so whoever changes it must notify the adapter. Clicks go
 * back to the listener with the song and the position from its latest bind.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.ui.base.BaseViewHolder;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.utility.DebugLog;

import java.io.File;
import java.util.List;
import com.bumptech.glide.Glide;

public class SongAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Handed to the listener as the more button's tag; it stays 0 until setSelectedId is called.
     */
    private long selectedId = 0;

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    private Context context;
    private List<Song> songs;
    private SongItemListener listener;

    private boolean pressable = false;

    public SongAdapter(Context context, List<Song> songs, SongItemListener listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    public SongAdapter(Context context, List<Song> songs, SongItemListener listener, boolean pressable) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
        this.pressable = pressable;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // All binding work is done by the holder.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_song;
        // With no listener, the layout without press feedback is used, and the holder also
        // collapses the more button to zero width.
        if (listener == null) {
            layoutId = R.layout.item_song_no_press;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_item_song_visualization)
        ImageView ivItemSongVisualization;
        @BindView(R.id.iv_item_song_loading)
        ImageView ivItemLoading;
        @BindView(R.id.iv_item_normal)
        ImageView ivItemNormal;
        @BindView(R.id.iv_item_song_avatar)
        ImageView ivItemSongAvatar;
        @BindView(R.id.tv_item_song_title)
        TextView tvItemSongTitle;
        @BindView(R.id.tv_item_song_view_count)
        TextView tvItemViewCount;
        @BindView(R.id.ib_item_song_more)
        ImageButton ibItemSongMore;
        @BindView(R.id.tv_item_song_duration)
        TextView tvItemSongDuration;
        @BindView(R.id.rl_song)
        RelativeLayout rlSong;
        @BindView(R.id.img_downloaded)
        ImageView imgDownloaded;
        /**
         * Shortest gap in milliseconds between two handled row clicks.
         */
        private final long clickInterval = 400;
        /**
         * Belongs to the holder, not the song, so it carries over when the holder is recycled for
         * another row.
         */
        private long lastClickTime = 0;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Without a listener the more button would do nothing, so its width is set to zero
            // before the row is first shown.
            if (listener == null) {
                ibItemSongMore.getLayoutParams().width = 0;
            }
        }

        @Override
        public void setPosition(int position) {
            super.setPosition(position);


            final Song song = songs.get(position);


            // The local cover is used only if its path is non-null, non-empty and the file exists.
            // Otherwise the thumbnail URL is loaded, and the song is passed along too.
            if ((song.getLocalAvaSong() != null) && (!song.getLocalAvaSong().equals("")) && (new File(song.getLocalAvaSong()).exists())) {
                AppUtils.loadImage(context, song.getLocalAvaSong(), R.drawable.ic_img_song_default, ivItemSongAvatar);
            } else {
                AppUtils.loadSongCover(context, song.getThumbnailUrl(), ivItemSongAvatar, song);
            }

            tvItemSongTitle.setText(song.getTitle());
            // "%,d" groups digits with the default locale's separator. That locale can be changed
            // by LocaleContextWrapper, for example to "vi".
            tvItemViewCount.setText(String.format("%,d", song.getViewCount()) + " " + context.getString(R.string.views));
            tvItemSongDuration.setText(String.valueOf(AppUtils.formatDuration(song.getDuration())));

            // Resets the plain icon on every bind, because a recycled holder may still show a
            // previous row's state.
            ivItemNormal.setImageResource(R.drawable.music_wave);
            // Uses the same three checks as the cover, applied to the song's data path, to decide
            // whether the downloaded marker is shown.
            if ((song.getData() != null) && (!song.getData().equals("")) && (new File(song.getData()).exists())) {
                Log.i("File offline:", song.getData());
                imgDownloaded.setVisibility(View.VISIBLE);
            } else {
                imgDownloaded.setVisibility(View.GONE);
            }
            // getCurrentSong() is never null, but a local file has no video id, so it is checked
            // as in the paused branch below.
            if (MusicPlayerRemote.isPlaying() && MusicPlayerRemote.getCurrentSong().getYoutubeVideoId() != null
                    && MusicPlayerRemote.getCurrentSong().getYoutubeVideoId().equals(song.getYoutubeVideoId())) {
                // The current song is playing, so its row shows the animated wave in place of the
                // plain icon.
                DebugLog.loge("Playing : " + song.getTitle());
                ivItemNormal.setVisibility(View.GONE);
                ivItemSongVisualization.setVisibility(View.VISIBLE);

                Glide.with(context).load(Integer.valueOf(R.raw.wave)).into(ivItemSongVisualization);
            } else if (MusicPlayerRemote.getCurrentSong().getYoutubeVideoId()!=null && MusicPlayerRemote.getCurrentSong().getYoutubeVideoId().equals(song.getYoutubeVideoId())) {
                DebugLog.loge("Pause : " + song.getTitle());
                ivItemSongVisualization.setVisibility(View.VISIBLE);
                ivItemNormal.setVisibility(View.GONE);
                ivItemSongVisualization.setImageResource(R.drawable.music_wave_active);
            } else {
                ivItemSongVisualization.setVisibility(View.GONE);
                ivItemNormal.setVisibility(View.VISIBLE);
                // Any song that is not current has its loading flag cleared on the model, so the
                // spinner below can only show on the current song's row.
                song.setLoading(false);
            }

            // Must run after the branch above, because that branch may have just cleared the flag.
            if (song.isLoading()) {
                ivItemLoading.setVisibility(View.VISIBLE);
                ivItemLoading.setAlpha(0.8f);

                Glide.with(context).load(Integer.valueOf(R.raw.loading_music)).into(ivItemLoading);
            } else {
                ivItemLoading.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind, so they capture this bind's song and
            // position. The more button calls onItemClick and the row calls onItemMoreClick.
            ibItemSongMore.setOnClickListener(view -> {
                if (listener != null) {
                    // Passes selectedId to the listener as a boxed Long on the clicked view.
                    view.setTag(selectedId);
                    listener.onItemClick(view, song, position);
                }
            });
            this.itemView.setOnClickListener(view -> {
                // Ignore clicks that follow the previous one too quickly
                long now = System.currentTimeMillis();
                // Example: clicks at 1000 and 1300 ms; the second is dropped (300 < 400) and
                // leaves lastClickTime at 1000. A click at 1450 is then handled (450 ≥ 400).
                if (now - lastClickTime < clickInterval) {
                    return;
                }
                lastClickTime = now;
                if (listener != null) {
                    listener.onItemMoreClick(song, position);
                }
            });
        }

        @Override
        protected void onBind() {
            // Clears the texts and restores the plain icon; setPosition fills them in again.
            tvItemSongTitle.setText("");
            tvItemViewCount.setText("");
            tvItemSongDuration.setText("");
            ivItemNormal.setImageResource(R.drawable.music_wave);
        }
    }
}
