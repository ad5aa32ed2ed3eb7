/*
 * Shows artists in a RecyclerView, inflating a grid or a list row layout according to the gridMode
 * flag as each holder is created. The list is kept by reference, so its owner changes it in place
 * and then notifies the adapter. Binding runs through BaseViewHolder.setPosition, which the inner
 * ViewHolder overrides to fill the name, the album and song counts, the artwork and the click
 * handlers. Artwork first looks for a packaged drawable named from a slug of the artist name and
 * otherwise loads the album-art URI. The more button and the whole row report to the
 * ArtistItemListener.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.list;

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

import com.bumptech.glide.Glide;
import com.free.music.youtube.player.nhacvang.data.models.Artist;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseViewHolder;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

import java.text.Normalizer;
import java.util.List;
import java.util.regex.Pattern;

public class ArtistAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    ArtistItemListener listener;
    private Context context;
    private List<Artist> artists;
    /**
     * Read only in onCreateViewHolder, so a change reaches only holders inflated afterwards; the
     * fragment re-sets the adapter so that rows are inflated again.
     */
    private boolean gridMode = false;

    public ArtistAdapter(Context context, List<Artist> artists, ArtistItemListener artistListener) {
        this.context = context;
        this.artists = artists;
        this.listener = artistListener;
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the marks are
     * stripped; "đ" has no decomposition, so it is mapped by hand after lowercasing, which turns
     * "Đ" into "đ" first. Example: "Lệ Quyên" becomes "Le Quyen", then "le quyen", then
     * "le_quyen". Null input gives an empty slug.
     */
    private String toSlug(String input) {
        if (input == null) {
            return "";
        }
        String nowhitespace = Normalizer.normalize(input, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        String slug = pattern.matcher(nowhitespace).replaceAll("")
                .toLowerCase()
                .replaceAll(" ", "_")
                .replaceAll("đ", "d");
        return slug;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row in one adapter uses the layout chosen by gridMode at
        // inflation time.
        View v = LayoutInflater.from(context)
                .inflate(gridMode ? R.layout.item_artist_grid : R.layout.item_artist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // All binding is delegated to the holder, which reads the artist at this position from the
        // shared list.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        // artists must be non-null; the fragment passes its own list, which is never null.
        return this.artists.size();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_item_artist_art)
        ImageView ivItemArtistArt;
        @BindView(R.id.tv_item_artist_name)
        TextView tvItemArtistName;
        @BindView(R.id.tv_item_artist_info)
        TextView tvItemArtistInfo;
        @BindView(R.id.ib_item_artist_more)
        ImageButton ibItemArtistMore;

        // Outer adapter, reachable from click listeners declared outside this class
        final ArtistAdapter adapter = ArtistAdapter.this;

        public ViewHolder(final View view) {
            super(view);
            // Fills the four @BindView fields through ArtistAdapter$ViewHolder_ViewBinding; this
            // must happen before setPosition touches them.
            ButterKnife.bind(this, view);
        }

        @Override
        public void setPosition(int position) {
            super.setPosition(position);
            Artist artist = artists.get(position);

            int noOfAlbums = artist.getNoOfAlbums();
            // Counts of 0 or 1 take the singular string and anything above takes the plural
            // string. For example, 1 album and 12 songs give "1 <one-album>, 12 <multi-song>".
            String info = noOfAlbums + " " + (noOfAlbums <= 1 ? (context.getString(R.string.info_album_one)) : (context.getString(R.string.info_album_multi)));

            int noOfTracks = artist.getNoOfTracks();
            info += ", " + noOfTracks + " " + (noOfTracks <= 1 ? (context.getString(R.string.info_song_one)) : (context.getString(R.string.info_song_multi)));

            // getIdentifier returns 0 when no drawable named "artist_<slug>" exists in this
            // package, so a positive id means bundled artwork. For example, "Lệ Quyên" looks up
            // artist_le_quyen.
            int resId = context.getResources().getIdentifier("artist_" + toSlug(artist.getArtistName()), "drawable", context.getPackageName());
            if (resId > 0) {
                Glide.with(context).load(resId).into(ivItemArtistArt);
            } else {
                AppUtils.loadImage(context, artist.getAlbumArtUri(), R.drawable.ic_img_artist_default, ivItemArtistArt);
            }

            // A null name, the literal text "null" or a blank name all show the fixed fallback
            // label instead.
            tvItemArtistName.setText((artist.getArtistName() != null && !artist.getArtistName().equals("null") && !artist.getArtistName().trim().equals("")) ? artist.getArtistName() : "Nhiều nghệ sĩ");
            tvItemArtistInfo.setText(info);

            // artist and position are captured when the row is bound. listener is read only when
            // the button is clicked, so a null listener just makes the click do nothing.
            ibItemArtistMore.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onArtistItemClick(view, artist, position);
                }
            });

            // Each bind installs a fresh listener that replaces the previous one, so a recycled
            // row reports its current artist.
            itemView.setOnClickListener(new ArtistClickListener(this, artist));
        }

        @Override
        protected void onBind() {
            tvItemArtistName.setText("");
            tvItemArtistInfo.setText("");
        }
    }

}
