/*
 * Shows the playlist list as two sections in a RecyclerView: a header, the favorite and built-in
 * playlists, a second header, then the user playlists. getItemViewType recounts the leading
 * favorite or negative-id playlists into userPlaylistStart, the position of the second header.
 * Both holder types read that shared field to map positions to list indexes and to print section
 * counts. Rows compute their song count and artwork while binding, and pass menu and row clicks on
 * to a listener.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.loaders.MostPlayedSongsProvider;
import com.free.music.youtube.player.nhacvang.pservices.loaders.RecentlyAddedSongsProvider;
import com.free.music.youtube.player.nhacvang.ui.base.BaseViewHolder;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

import java.io.File;
import java.text.Normalizer;
import java.util.List;
import java.util.regex.Pattern;
import com.bumptech.glide.Glide;

public class PlaylistAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Playlist> playlists;
    /**
     * Position of the second header; rewritten on every getItemViewType call.
     */
    private int userPlaylistStart = 0;
    private Context context;

    PlaylistListener listener;

    public PlaylistAdapter(Context context, List<Playlist> playlists, PlaylistListener listener) {
        this.context = context;
        this.playlists = playlists;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a playlist row; type 0, returned for the two header positions, gets the header
        // layout.
        if (viewType == 1) {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false));
            return viewHolder;
        } else {
            HViewHolder viewHolder = new HViewHolder(LayoutInflater.from(context).inflate(R.layout.item_playlist_header, parent, false));
            return viewHolder;
        }
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_playlist_art)
        ImageView ivPlaylistArt;
        @BindView(R.id.tv_playlist_name)
        TextView tvPlaylistName;
        @BindView(R.id.tv_playlist_info)
        TextView tvPlaylistInfo;

        @BindView(R.id.ib_item_playlist_more)
        ImageButton ibItemPlaylistMore;
        final PlaylistAdapter adapter = PlaylistAdapter.this;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setPosition(final int position) {
            super.setPosition(position);

            Playlist playlist;
            // Rows after the second header skip both headers, and rows before it skip only the
            // first. With 3 built-in playlists and 2 user ones, userPlaylistStart is 4, so
            // position 2 reads index 1 and position 5 reads index 3.
            if (position > userPlaylistStart) {
                playlist = playlists.get(position - 2);
            } else {
                playlist = playlists.get(position - 1);
            }

            int songCount = 0;
            // Built-in playlists query their providers or the history count on each bind; other
            // playlists count the songs they show.
            if (playlist.getId() == -3) {
                songCount = RecentlyAddedSongsProvider.getSongs(context).size();
            } else if (playlist.getId() == -2) {
                songCount = MostPlayedSongsProvider.getSongs(context).size();
            } else if (playlist.getId() == -1) {
                songCount = (int) DatabaseManager.getInstance().getHelper().getSongCountInHistory();
            } else {
                songCount = playlist.getSongShowInPlaylist().size();
            }
            String info = songCount + " ";
            // Zero and one both take the singular text.
            if (songCount <= 1) {
                info = info + context.getString(R.string.info_song_one);
            } else {
                info = info + context.getString(R.string.info_song_multi);
            }

            // getIdentifier returns 0 when no drawable named artist_ plus the normalized name
            // exists, and the code then falls back to the song artwork.
            int resourceId = context.getResources().getIdentifier("artist_" + normalizeName(playlist.getPlaylistName()), "drawable", context.getPackageName());
            if (resourceId > 0) {
                Glide.with(context).load(Integer.valueOf(resourceId)).into(ivPlaylistArt);
            } else {
                Song avaSong = playlist.getSongAvatar();
                // Local artwork is used only if the path is non-empty and the file exists.
                // Otherwise the thumbnail URL is loaded, or the default image when there is none.
                if (avaSong != null && avaSong.getLocalAvaSong() != null && !avaSong.getLocalAvaSong().equals("") && new File(avaSong.getLocalAvaSong()).exists()) {
                    AppUtils.loadImage(context, avaSong.getLocalAvaSong(), R.drawable.ic_img_playlist_default, ivPlaylistArt);
                } else if (avaSong != null && avaSong.getThumbnailUrl() != null) {
                    AppUtils.loadImage(context, avaSong.getThumbnailUrl(), R.drawable.ic_img_playlist_default, ivPlaylistArt);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.ic_img_playlist_default)).into(ivPlaylistArt);
                }
            }


            tvPlaylistName.setText(playlist.getShowedPlaylistName());
            tvPlaylistInfo.setText(info);

            final Playlist p = playlist;

            // Captures this bind's position and playlist; if the listener is null, the tap does
            // nothing.
            ibItemPlaylistMore.setOnClickListener(v -> {
                if (listener != null) {
                    listener.showPlaylistMenu(v, p, position);
                }
            });

            itemView.setOnClickListener(new PlaylistItemClickListener(this,playlist));
        }

        @Override
        protected void onBind() {
            // Resets the row's texts, separately from the artwork, which setPosition reloads in
            // each of its branches.
            tvPlaylistName.setText("");
            tvPlaylistInfo.setText("");
        }
    }

    /**
     * Builds the drawable-name suffix. NFD splits off the accents, which are removed; the text is
     * then lowercased, spaces become underscores, and đ becomes d because NFD does not decompose
     * that letter. For example, "Đêm Lạnh" gives "dem_lanh".
     */
    private String normalizeName(String name) {
        String result = Normalizer.normalize(name, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        result = pattern.matcher(result).replaceAll("");
        return result.toLowerCase().replaceAll(" ", "_").replaceAll("đ", "d");
    }

    public class HViewHolder extends BaseViewHolder {

        /**
         * Uses the utility library's id, the same one the binding class looks up.
         */
        @BindView(com.utility.R.id.title)
        TextView tvTitle;

        public HViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setPosition(int position) {
            super.setPosition(position);

            // Position 0 is the first header and counts the favorite and built-in playlists as
            // userPlaylistStart minus 1; the other header counts the rest. With 3 of those and 5
            // playlists in total, the titles show 3 and 2.
            if (position == 0) {
                tvTitle.setText(context.getString(R.string.s_system_playlists) + " (" + (userPlaylistStart - 1) + ")");
            } else {
                tvTitle.setText(context.getString(R.string.s_user_playlists) + " (" + (playlists.size() - userPlaylistStart + 1) + ")");
            }
        }

        @Override
        protected void onBind() {
            tvTitle.setText("");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Headers sit at position 0 and right after the favorite and system playlists
        userPlaylistStart = 1;
        // Counting stops at the first playlist that is neither a favorite nor negative-id, so the
        // section's playlists must come first in the list.
        for (int i = 0; i < playlists.size(); i++) {
            if (playlists.get(i).getFavorite() || playlists.get(i).getId() < 0) {
                userPlaylistStart++;
            } else {
                break;
            }
        }

        if (position == 0 || position == userPlaylistStart) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no headers at all; otherwise two header rows are added.
        if (playlists.size() > 0) {
            return playlists.size() + 2;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Both holder types fill themselves from the position alone.
        holder.setPosition(position);
    }
}
