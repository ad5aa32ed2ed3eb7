/*
 * Shows song search results in a list under a collapsible search box. Each text change is stored
 * in searchText and fetches suggestions. The search button, the keyboard search action or a picked
 * suggestion calls performSearch, which starts SearchLaunchTask and then SearchWorkerTask to show
 * the spinner and call the presenter. Results come back through showSongs and showEmpty, which
 * stop the spinner and refill the shared songs list. Scrolling to the last item repeats the search
 * through the nested tasks. The presenter is created in onCreate and detached in onDestroyView;
 * views are bound in onCreateView and unbound in onDestroyView.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.free.music.youtube.player.nhacvang.BuildFlags;
import com.free.music.youtube.player.nhacvang.menu.SongPopupMenu;
import com.free.music.youtube.player.nhacvang.menu.SortPopupMenu;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.ui.base.SongAdapterFragment;
import com.free.music.youtube.player.nhacvang.ui.player.PlayerActivity;
import com.free.music.youtube.player.nhacvang.ui.songs.SongAdapter;
import com.free.music.youtube.player.nhacvang.ui.songs.SongsView;
import com.free.music.youtube.player.nhacvang.utils.AdsManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.youtube.YoutubeSearcher;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends SongAdapterFragment implements SongsView {
    @BindView(R.id.rv_songs)
    RecyclerView rvSongs;
    @BindView(R.id.swipe_refresh_songs)
    SwipeRefreshLayout swipeRefreshSongs;
    @BindView(R.id.iv_no_data)
    ImageView ivSongNoSong;
    @BindView(R.id.tv_no_data)
    TextView tvSongNoSong;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;
    @BindView(R.id.btn_search)
    FrameLayout btnSearch;
    @BindView(R.id.txt_search_title)
    TextView txtSearchTitle;
    @BindView(R.id.actv_song_search_track)
    AutoCompleteTextView actvSongSearchTrack;
    @BindView(R.id.rl_song_search)
    RelativeLayout rlSongSearch;
    @BindView(R.id.box_search)
    View boxSearch;

    private SongPopupMenu songMenu;
    private SortPopupMenu sortMenu;

    private Context context;
    private Unbinder unbinder;

    /**
     * Package-private so the search tasks can reach it; set in onCreate.
     */
    SearchPresenter presenter;

    /**
     * Backs the adapter. showSongs clears and refills this same object, and the scroll listener
     * compares its size with the last visible position.
     */
    ArrayList<Song> songs = new ArrayList<>();
    /**
     * Current query, updated on each text change and by a picked suggestion, and read by the
     * worker tasks.
     */
    String searchText = "";

    private void setupSearchBox() {
        AppUtils.setSoftInputVisible(getActivity(), false);
        actvSongSearchTrack.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);
    }

    private void setupResults() {
        songAdapter = new SongAdapter(context, songs, this);
        rvSongs.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvSongs.setAdapter(songAdapter);
        // Reaching the last row starts another search through the nested tasks.
        rvSongs.addOnScrollListener(new SongListScrollListener(this));
        setupSearchBox();
    }

    private void setEmptyVisible(boolean isVisible) {
        if (isVisible) {
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            // Showing the empty state also calls onBecameVisible, which may load a banner into the
            // ads container.
            onBecameVisible();
        } else {
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
        }
    }

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void performSearch() {
        // An empty query shows a toast and clears results; the adapter can still be null if views
        // were not set up yet.
        if (searchText == null || "".equals(searchText)) {
            Toast.makeText(getContext(), getString(R.string.search_text_empty), Toast.LENGTH_SHORT).show();
            if (songs != null) {
                songs.clear();
            }
            if (songAdapter != null) {
                songAdapter.notifyDataSetChanged();
            }
        } else {
            // The launch task checks for a searcher before any spinner or search happens.
            new SearchLaunchTask(this).execute();
        }
    }

    public void showSearchBox() {
        boxSearch.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_clear_search_text)
    void onClearBoxSearch() {
        // Two-step clear. A tap with text clears it, which fires onTextChanged with an empty
        // string and resets searchText. A tap on an empty field collapses the box, brings back the
        // title and hides the keyboard.
        if (actvSongSearchTrack.getText() == null || actvSongSearchTrack.getText().toString().isEmpty()) {
            txtSearchTitle.setVisibility(View.VISIBLE);
            rlSongSearch.setVisibility(View.GONE);
            btnSearch.setClickable(true);
            AppUtils.setSoftInputVisible(getActivity(), false);
        } else {
            actvSongSearchTrack.setText(null);
        }
    }

    @OnClick(R.id.txt_search_title)
    void onSearch() {
        // Toggle the search box when the title is clicked
        if (rlSongSearch.getVisibility() == View.GONE) {
            rlSongSearch.setVisibility(View.VISIBLE);
            actvSongSearchTrack.requestFocus();
            AppUtils.setSoftInputVisible(getActivity(), true);
            txtSearchTitle.setVisibility(View.GONE);
        } else {
            rlSongSearch.setVisibility(View.GONE);
            txtSearchTitle.setVisibility(View.VISIBLE);
            AppUtils.setSoftInputVisible(getActivity(), false);
        }
    }

    @OnTextChanged(R.id.actv_song_search_track)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke creates a new YoutubeSearcher and fetches suggestions, so typing "abc"
        // makes three fetches.
        searchText = s.toString();
        new YoutubeSearcher(getContext()).fetchSuggestions(searchText, new SuggestionCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter detaches before unbind clears the bound view fields.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onBecameVisible() {
        super.onBecameVisible();
        try {
            // The empty-page banner is tried only in test mode, with no songs, while visible to
            // the user. The Google banner is used if its ad view is visible, then the Facebook
            // one; otherwise the no-song image shows. Any exception is printed and ignored.
            if (BuildFlags.testMode) {
                if (songs.isEmpty() && getUserVisibleHint()) {
                    if (AdsManager.googleEmptyPageBanner != null && AdsManager.googleEmptyPageBanner.getAdView() != null && AdsManager.googleEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE) {
                        ivSongNoSong.setVisibility(View.GONE);
                        AdsManager.googleEmptyPageBanner.loadBanner(llAdsContainerEmptySong);
                    } else if (AdsManager.facebookEmptyPageBanner != null && AdsManager.facebookEmptyPageBanner.getAdView() != null && AdsManager.facebookEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE) {
                        ivSongNoSong.setVisibility(View.GONE);
                        AdsManager.facebookEmptyPageBanner.loadBanner(llAdsContainerEmptySong);
                    } else {
                        ivSongNoSong.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyAdapter() {
        // Only hides boxSearch; the adapter is not touched.
        boxSearch.setVisibility(View.GONE);
    }

    public void restoreSearchText() {
        // Reopens the box with the stored text. setText fires the watcher, which fetches
        // suggestions again.
        if (searchText != null && !"".equals(searchText)) {
            rlSongSearch.setVisibility(View.VISIBLE);
            actvSongSearchTrack.setText(searchText);
            txtSearchTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        // Only stops the spinner; songs and the empty views stay as they were.
        if (swipeRefreshSongs.isRefreshing()) {
            swipeRefreshSongs.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the adapter, the menus and the presenter; the presenter is attached here and
        // detached in onDestroyView.
        context = getContext();
        presenter = new SearchPresenter(context);
        presenter.attachView(this);
    }

    public void setSearchText(String text) {
        searchText = text;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the field's text rather than searchText; onCreateView restores it.
        outState.putString("searchText", actvSongSearchTrack.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        ivSongNoSong.setImageResource(R.drawable.ic_no_song);
        tvSongNoSong.setText(R.string.tab_song_no_song);
        // Pull-to-refresh just stops the spinner and starts no search.
        swipeRefreshSongs.setOnRefreshListener(() -> swipeRefreshSongs.setRefreshing(false));
        sortMenu = new SortPopupMenu(context);

        // The text watcher is attached by the bind above, so setText also updates searchText and
        // fetches suggestions. onSearch then opens the box if it is hidden.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("searchText"))) {
            actvSongSearchTrack.setText(savedInstanceState.getString("searchText"));
            onSearch();
        }

        // Suggestions can drop down after one typed character.
        actvSongSearchTrack.setThreshold(1);
        actvSongSearchTrack.setOnEditorActionListener(new SearchEditorActionListener(this));
        actvSongSearchTrack.setOnItemClickListener(new SearchItemClickListener(this));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the views bound in onCreateView, so it runs here.
        setupResults();
        btnSearch.setOnClickListener(new SearchButtonClickListener(this));
    }

    @Override
    public void showSongs(List<Song> songs) {
        if (swipeRefreshSongs.isRefreshing()) {
            swipeRefreshSongs.setRefreshing(false);
        }

        // A null result is treated as empty: the list is cleared and the empty state shown.
        this.songs.clear();

        if (songs != null) {
            this.songs.addAll(songs);
        }

        songAdapter.notifyDataSetChanged();
        if (this.songs.isEmpty()) {
            setEmptyVisible(true);
        } else {
            setEmptyVisible(false);
        }
    }

    @Override
    public void onItemMoreClick(Song song, int position) {
        // If the tapped song is the one playing, matched by YouTube video id, this opens
        // PlayerActivity with request code 12. Otherwise it plays the whole result list from that
        // position.
        if (MusicPlayerRemote.getCurrentSong().getYoutubeVideoId() != null && MusicPlayerRemote.getCurrentSong().getYoutubeVideoId().equals(song.getYoutubeVideoId())) {
            Intent intent = new Intent(context, PlayerActivity.class);
            ((Activity) context).startActivityForResult(intent, 12);
        } else {
            MusicPlayerRemote.playSongs(songs, position, true);
        }
    }

    @Override
    public void onItemClick(View view, Song currentSong, int position) {
        // The popup menu is created once and reused for later clicks.
        if (songMenu == null) {
            songMenu = new SongPopupMenu(context, getChildFragmentManager());
        }

        songMenu.showSongMenu(view, currentSong, position, songs);
    }
}
