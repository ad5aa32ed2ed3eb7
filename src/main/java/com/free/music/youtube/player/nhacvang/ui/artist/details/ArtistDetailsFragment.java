/*
 * Shows one artist's songs in a pull-to-refresh list with back, shuffle-all and sort buttons, and
 * routes song taps to playback or a popup menu. The artist arrives in the argument bundle and is
 * read in onCreateView. The presenter is built in onCreate, queries the songs off the main thread
 * and returns them through showSongs. The songs field is the single collection shared by the
 * adapter, the shuffle button and both item handlers, so every refresh refills it in place.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.details;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.free.music.youtube.player.nhacvang.menu.LocalSongPopupMenu;
import com.free.music.youtube.player.nhacvang.menu.SortPopupMenu;
import com.free.music.youtube.player.nhacvang.data.models.Artist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.ui.base.SongAdapterFragment;
import com.free.music.youtube.player.nhacvang.ui.songs.SongAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArtistDetailsFragment extends SongAdapterFragment implements ArtistDetailsView {

    /**
     * Filled only by showSongs; until the first load returns it is empty, so shuffle or taps act
     * on no songs.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private ArtistDetailsPresenter presenter;
    private Artist artist;
    private Unbinder unbinder;
    private SortPopupMenu sortMenu;
    private Context context;
    private LocalSongPopupMenu songMenu;

    @BindView(R.id.rv_artist_detail)
    RecyclerView rvArtistDetail;
    @BindView(R.id.swipe_refresh_artist_detail)
    SwipeRefreshLayout swipeRefreshArtistDetail;
    @BindView(R.id.tv_artist_detail_title)
    TextView tvArtistDetailTitle;
    @BindView(R.id.btn_shuft_list)
    View btnShuffleAll;



    /**
     * Stores the artist under "data", the key onCreateView reads back, so the two strings must
     * stay equal.
     */
    public static ArtistDetailsFragment newInstance(Artist artist) {
        Bundle args = new Bundle();
        args.putParcelable("data", artist);
        ArtistDetailsFragment fragment = new ArtistDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Uses the context captured in onCreate, which the fragment lifecycle runs before
        // onCreateView.
        sortMenu = new SortPopupMenu(context);
        artist = getArguments().getParcelable("data");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Detaching also unregisters the presenter from EventBus, so no reload reaches this
        // fragment after its views are released.
        presenter.detachView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        presenter = new ArtistDetailsPresenter(context);
        presenter.attachView(this);
    }

    @OnClick(R.id.ib_artist_detail_back)
    void onBack() {
        getBaseActivity().onBackPressed();
    }

    @OnClick(R.id.btn_shuft_list)
    void shuffAllSong() {
        MusicPlayerRemote.shuffleAll(songs, true);
    }

    @OnClick(R.id.btn_sort_list)
    void sortListSong(View v) {
        sortMenu.show(v, "SONG");
    }

    /**
     * Registering a click listener makes the root clickable, so taps on empty areas are consumed
     * here rather than passing to views beneath.
     */
    @OnClick(R.id.root_container)
    void fakeClick() {
    }

    /**
     * Called from onViewCreated: builds a fresh adapter over the shared list, starts the first
     * load and lets a swipe repeat the same load; the result arrives later through showSongs.
     */
    public void notifyAdapter() {
        this.songAdapter = new SongAdapter(context, songs, this, true);

        rvArtistDetail.setLayoutManager(new LinearLayoutManager(context));
        rvArtistDetail.setAdapter(songAdapter);

        presenter.loadSongs(artist);

        // A missing name or the literal text "null" shows a fixed fallback title, so a name stored
        // as "null" never appears on screen.
        tvArtistDetailTitle.setText(artist.getArtistName() == null || artist.getArtistName().equals("null") ? "Nhi\u1ec1u ngh\u1ec7 s\u0129" : artist.getArtistName());
        swipeRefreshArtistDetail.setOnRefreshListener(() -> presenter.loadSongs(artist));
        btnShuffleAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifyAdapter();
    }

    @Override
    public void showSongs(List<Song> songs) {
        if (swipeRefreshArtistDetail.isRefreshing()) {
            swipeRefreshArtistDetail.setRefreshing(false);
        }
        // Refills the same list object the adapter was built with instead of assigning a new list.
        this.songs.clear();
        if (songs != null) {
            this.songs.addAll(songs);
        }
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemMoreClick(Song song, int index) {
        MusicPlayerRemote.playSongs(songs, index, true);
    }

    @Override
    public void onItemClick(View itemView, Song song, int index) {
        // Created on first use and reused for later taps.
        if (songMenu == null) {
            songMenu = new LocalSongPopupMenu(context, getChildFragmentManager());
        }
        songMenu.showSongMenu(itemView, song, index, songs);
    }
}
