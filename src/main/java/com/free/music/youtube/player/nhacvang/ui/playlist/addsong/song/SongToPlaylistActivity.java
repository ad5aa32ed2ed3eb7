/*
 * Lists playlists in a RecyclerView and hands the work to SongToPlaylistPresenter. onCreate passes
 * the intent extras to loadSongs, and the presenter answers through setTitle and showPlaylists.
 * The add button sends the adapter's ticked playlist ids to addSongsToPlaylists, and onSongsAdded
 * then closes the screen. The presenter is attached in onCreate before loadSongs is called and
 * detached in onDestroy before the base teardown.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the song, album, artist, playlist or folder named in the extras to the playlists the user
 * ticks; a new playlist can be created on the way.
 */
public class SongToPlaylistActivity extends BaseActivity implements SongToPlaylistView {

    @BindView(R.id.rv_song_to_playlist)
    RecyclerView rvPlaylists;

    /**
     * The adapter is given this same list instance, so showPlaylists refills it in place rather
     * than replacing it.
     */
    private final List<Playlist> playlists = new ArrayList<>();
    private SongToPlaylistAdapter adapter;
    private SongToPlaylistPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_to_playlist);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // A missing extras bundle is swapped for an empty one, so the getLong call and loadSongs
        // never see null. The playlist id then falls back to -1.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        adapter = new SongToPlaylistAdapter(this, playlists, extras.getLong("PLAYLIST_ID", -1));
        rvPlaylists.setLayoutManager(new LinearLayoutManager(this));
        rvPlaylists.setAdapter(adapter);
        presenter = new SongToPlaylistPresenter(this);
        presenter.attachView(this);
        presenter.loadSongs(extras);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * The name is trimmed before it is checked, so "  " counts as empty and "Rock " is checked as
     * "Rock".
     */
    void onCreatePlaylist() {
        new MaterialDialog.Builder(this)
                .title(R.string.add_new_playlist_title)
                .input(getString(R.string.add_new_playlist_hint), "", (dialog, input) -> {
                    String name = input.toString().trim();
                    if (name.isEmpty()) {
                        AppUtils.showToast(this, R.string.msg_playlist_name_empty);
                    } else if (presenter.isPlaylistNameTaken(name)) {
                        AppUtils.showToast(this, R.string.msg_playlist_name_exist);
                    } else {
                        presenter.createPlaylist(name);
                    }
                })
                .negativeText(R.string.msg_cancel)
                .positiveText(R.string.msg_add)
                .show();
    }

    void onAddToPlaylists() {
        presenter.addSongsToPlaylists(adapter.getSelectedPlaylistIds());
    }

    @Override
    public void onSongsAdded() {
        AppUtils.showToast(this, R.string.msg_add_song_to_playlist_ok);
        finish();
    }

    /**
     * Relies on the action bar set in onCreate, so setSupportActionBar must have run before the
     * presenter calls this.
     */
    @Override
    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void showPlaylists(List<Playlist> list) {
        playlists.clear();
        if (list != null) {
            playlists.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
