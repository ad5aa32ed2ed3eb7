/*
 * Shows every song in the library as a checkable row and, when the add button is pressed, writes
 * playlist joins for the ticked ones. The activity owns the song list and the set of ticked ids.
 * The inner adapter reads both while binding and changes the set on each click. addSelectedSongs
 * reads the set once, when the button is pressed. The ticks are held only in fields, so a
 * recreated activity starts with none.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.addsong.playlist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.JoinSongWithPlayList;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks library songs for the playlist given by the "PLAYLIST_ID" extra; saving joins the ticked
 * songs that the playlist does not hold yet.
 */
public class PlaylistAddSongActivity extends BaseActivity {

    /**
     * Read from the intent with -1 as the default, and that -1 is used as is when the extra is
     * missing.
     */
    private long playlistId;
    private List<Song> songs;
    /**
     * Ids of the ticked songs. Being a set, ticking and unticking never leaves a duplicate, and
     * HashSet keeps no record of the order in which songs were ticked.
     */
    private final Set<Long> selectedSongIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_add_song);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.msg_add);
        setSupportActionBar(toolbar);
        playlistId = getIntent().getLongExtra("PLAYLIST_ID", -1);
        // Loaded once here. The adapter indexes this list by position, so it must not change while
        // the list is shown.
        songs = DatabaseManager.getInstance().getHelper().getSongList();
        RecyclerView rvSongs = findViewById(R.id.rv_playlist_add_song);
        rvSongs.setLayoutManager(new LinearLayoutManager(this));
        rvSongs.setAdapter(new SongCheckAdapter());
        findViewById(R.id.btn_add_to_playlist).setOnClickListener(v -> addSelectedSongs());
    }

    /**
     * Builds a join for each ticked song not already in the playlist, so pressing add twice, or
     * ticking a song the playlist holds, makes no second join. With nothing ticked, saveJoins gets
     * an empty list and the toast and finish still happen.
     */
    void addSelectedSongs() {
        GreenDAOHelper helper = DatabaseManager.getInstance().getHelper();
        List<JoinSongWithPlayList> joins = new ArrayList<>();
        for (Long songId : selectedSongIds) {
            if (!helper.isExistSongInPlayList(songId, playlistId)) {
                JoinSongWithPlayList join = new JoinSongWithPlayList();
                join.setPlaylistId(playlistId);
                join.setSongId(songId);
                joins.add(join);
            }
        }
        helper.saveJoins(joins);
        AppUtils.showToast(this, R.string.msg_add_song_to_playlist_ok);
        finish();
    }

    /**
     * Rows have no holder class of their own, so their views are looked up in the item view on
     * every bind.
     */
    private class SongCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_playlist_add_song, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Song song = songs.get(position);
            CheckBox checkBox = holder.itemView.findViewById(R.id.cb_item_playlist_selected);
            ((TextView) holder.itemView.findViewById(R.id.tv_item_song_to_pl_name)).setText(song.getTitle());
            // The tick comes from the set, not from the view, so a recycled row never keeps the
            // tick of the song it showed before.
            checkBox.setChecked(selectedSongIds.contains(song.getId()));
            // One toggle serves both the box and the row. remove returns false when the id was
            // absent, and only then is the id added. notifyItemChanged rebinds the row so the box
            // matches the set, even after the box has flipped itself.
            View.OnClickListener toggle = v -> {
                if (!selectedSongIds.remove(song.getId())) {
                    selectedSongIds.add(song.getId());
                }
                notifyItemChanged(holder.getAdapterPosition());
            };
            checkBox.setOnClickListener(toggle);
            holder.itemView.setOnClickListener(toggle);
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }
    }
}
