/*
 * Shows the play-history songs as a searchable list and acts as the view of its presenter.
 * onCreate builds and attaches the presenter. onCreateView binds the views and may restore a saved
 * query. onViewCreated builds the adapter and then loads the list. Typing, pull-to-refresh and the
 * search controls all become presenter calls. The SongsView callback showSongs refills the shared
 * song list, stops the refresh spinner and switches between the list and the empty state. When the
 * list is empty, onBecameVisible may place a banner in the empty-page container.
 */
package com.free.music.youtube.player.nhacvang.ui.playHistories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.free.music.youtube.player.nhacvang.BuildFlags;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.menu.SongPopupMenu;
import com.free.music.youtube.player.nhacvang.menu.SortPopupMenu;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.ui.base.SongAdapterFragment;
import com.free.music.youtube.player.nhacvang.ui.player.PlayerActivity;
import com.free.music.youtube.player.nhacvang.ui.songs.SongAdapter;
import com.free.music.youtube.player.nhacvang.ui.songs.SongsView;
import com.free.music.youtube.player.nhacvang.utils.AdsManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoriesFragment extends SongAdapterFragment implements SongsView {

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
    @BindView(R.id.ib_song_search)
    ImageView ibSongSearch;
    @BindView(R.id.txt_search_title)
    TextView txtSearchTitle;
    @BindView(R.id.actv_song_search_track)
    AutoCompleteTextView actvSongSearchTrack;
    @BindView(R.id.rl_song_search)
    RelativeLayout rlSongSearch;
    @BindView(R.id.box_search)
    View boxSearch;
    @BindView(R.id.btn_sort_list)
    View btnSortList;
    @BindView(R.id.btn_shuft_list)
    View btnShuffleList;

    /**
     * Captured in onCreate and used for the adapter, the menus and string lookups, so it is null
     * before onCreate runs.
     */
    private Context context;
    private Unbinder unbinder;

    private PlayHistoriesPresenter presenter;

    /**
     * showSongs clears and refills this same list object. It is the one handed to SongAdapter,
     * shuffled, played and passed to the song menu.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private SongPopupMenu songMenu;
    private SortPopupMenu sortDialog;

    /**
     * Last typed query, saved across recreation. While it is empty, showSongs writes the song
     * count into the search hint.
     */
    private String searchText = "";

    /**
     * Touches bound views, so it must run after ButterKnife binding; it stores the adapter in the
     * superclass field that showSongs notifies.
     */
    private void setupAdapter() {
        super.songAdapter = new SongAdapter(context, songs, this);
        rvSongs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvSongs.setAdapter(super.songAdapter);
        initSearchBox();
        btnShuffleList.setVisibility(View.VISIBLE);
    }

    private void initSearchBox() {
        AppUtils.setSoftInputVisible(getActivity(), false);
        actvSongSearchTrack.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);
        actvSongSearchTrack.setOnEditorActionListener((view, actionId, event) -> {
            // Any of five keyboard actions runs the search. Returning false leaves the action
            // unconsumed, so the default IME handling still happens.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_GO ||
                    actionId == EditorInfo.IME_ACTION_NEXT) {
                search(actvSongSearchTrack.getText().toString());
                UtilsLib.showOrHideKeyboard(getBaseActivity(), false);
                // Focus is requested again 200 ms after the keyboard hide call.
                new Handler().postDelayed(() -> actvSongSearchTrack.requestFocus(), 200);
            }
            return false;
        });
    }

    /**
     * Both branches hide the sort and shuffle buttons. The empty branch shows the no-data text,
     * image and ad container, then calls onBecameVisible, which may swap the image for a banner.
     */
    private void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            btnSortList.setVisibility(View.GONE);
            btnShuffleList.setVisibility(View.GONE);
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            onBecameVisible();
        } else {
            btnSortList.setVisibility(View.GONE);
            btnShuffleList.setVisibility(View.GONE);
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
        }
    }

    /**
     * Arguments are an empty bundle; the fragment reads nothing from them.
     */
    public static PlayHistoriesFragment newInstance() {
        Bundle bundle = new Bundle();

        PlayHistoriesFragment fragment = new PlayHistoriesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the shared songs layout, so the no-data image and text are replaced with
        // history-specific ones.
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        unbinder = ButterKnife.bind(this, view);
        ivSongNoSong.setImageResource(R.drawable.ic_no_song);
        tvSongNoSong.setText(R.string.tab_song_no_song);

        // Pull-to-refresh runs the same reload as the initial load.
        swipeRefreshSongs.setOnRefreshListener(() -> {
            notifyAdapter();
        });
        sortDialog = new SortPopupMenu(context);
        // Setting the text fires the bound text watcher, which restores searchText and reruns the
        // search. onSearch then opens the box because it starts hidden.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("searchText"))) {
            actvSongSearchTrack.setText(savedInstanceState.getString("searchText"));
            onSearch();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before the bound views are nulled by unbind.
        presenter.detachView();
        unbinder.unbind();
    }

    /**
     * Only stops the spinner; the list and the empty-state views keep whatever they last showed.
     */
    @Override
    public void showEmpty() {
        if (swipeRefreshSongs.isRefreshing()) {
            swipeRefreshSongs.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        presenter = new PlayHistoriesPresenter(context);
        presenter.attachView(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the key that onCreateView reads back.
        outState.putString("searchText", searchText);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Works in two steps. With text present, it clears the text, which through onTextChanged
     * searches with an empty query. With the box already empty, it collapses the box, shows the
     * title again and hides the keyboard.
     */
    @OnClick(R.id.btn_clear_search_text)
    void onClearBoxSearch() {
        if (actvSongSearchTrack.getText() != null && !actvSongSearchTrack.getText().toString().isEmpty()) {
            actvSongSearchTrack.setText(null);
        } else {
            txtSearchTitle.setVisibility(View.VISIBLE);
            rlSongSearch.setVisibility(View.GONE);
            ibSongSearch.setClickable(true);
            AppUtils.setSoftInputVisible(getActivity(), false);
        }
    }

    /**
     * Toggles the search box. Opening focuses the field, shows the keyboard and makes the icon
     * unclickable. Closing does not restore the icon's clickability; only onClearBoxSearch does.
     */
    @OnClick({R.id.ib_song_search, R.id.txt_search_title})
    void onSearch() {
        if (rlSongSearch.getVisibility() == View.GONE) {
            rlSongSearch.setVisibility(View.VISIBLE);
            actvSongSearchTrack.requestFocus();
            AppUtils.setSoftInputVisible(getActivity(), true);
            txtSearchTitle.setVisibility(View.GONE);
            ibSongSearch.setClickable(false);
        } else {
            rlSongSearch.setVisibility(View.GONE);
            txtSearchTitle.setVisibility(View.VISIBLE);
            AppUtils.setSoftInputVisible(getActivity(), false);
        }
    }

    /**
     * Runs on every edit, so each keystroke sends a fresh query to the presenter.
     */
    @OnTextChanged(R.id.actv_song_search_track)
    void onTextChanged(CharSequence text, int start, int before, int count) {
        searchText = text.toString();
        search(searchText);
    }

    @OnClick(R.id.btn_shuft_list)
    void shuffAllSong() {
        // Shuffles whatever the list currently holds, which is the filtered result when a search
        // is active.
        MusicPlayerRemote.shuffleAll(songs, true);
    }

    @OnClick(R.id.btn_sort_list)
    void sortListSong() {
        sortDialog.show(btnSortList, "SONG");
    }

    /**
     * Any exception from the ad checks is printed and swallowed, so a failed banner lookup leaves
     * the empty state as it was instead of crashing.
     */
    @Override
    public void onBecameVisible() {
        super.onBecameVisible();
        try {
            // Only with the flag on, an empty list and the check getUserVisibleHint() passing; primary ad first,
            // then secondary, else the plain no-data image.
            if (BuildFlags.testMode
                    && songs.isEmpty() && getUserVisibleHint()) {

                if (AdsManager.googleEmptyPageBanner != null && AdsManager.googleEmptyPageBanner.getAdView() != null && AdsManager.googleEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE) {

                    // The no-data image is hidden before the banner is loaded into the same
                    // empty-state container.
                    ivSongNoSong.setVisibility(View.GONE);
                    AdsManager.googleEmptyPageBanner.loadBanner(llAdsContainerEmptySong);
                } else if (AdsManager.facebookEmptyPageBanner != null && AdsManager.facebookEmptyPageBanner.getAdView() != null && AdsManager.facebookEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE) {

                    ivSongNoSong.setVisibility(View.GONE);
                    AdsManager.facebookEmptyPageBanner.loadBanner(llAdsContainerEmptySong);
                } else {
                    ivSongNoSong.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the presenter to reload the history and stops the spinner straight away. showSongs and
     * showEmpty also stop it if it is still running.
     */
    public void notifyAdapter() {
        presenter.refreshHistories();
        swipeRefreshSongs.setRefreshing(false);
    }

    public void search(String key) {
        presenter.onSearchQueryChanged(key);
    }

    /**
     * The adapter must exist before the first load, because showSongs calls notifyDataSetChanged
     * on it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
        notifyAdapter();
    }

    /**
     * A null list is treated as empty. When no search is active, 12 songs give the hint "<search
     * hint> (12)". During a search the hint keeps its earlier text.
     */
    @Override
    public void showSongs(List<Song> songList) {
        if (swipeRefreshSongs.isRefreshing()) {
            swipeRefreshSongs.setRefreshing(false);
        }
        songs.clear();
        if (songList != null) {
            songs.addAll(songList);
        }

        super.songAdapter.notifyDataSetChanged();
        if (songs.isEmpty()) {
            updateEmptyState(true);
            if (TextUtils.isEmpty(searchText)) {
                txtSearchTitle.setText(R.string.tab_song_search_hint);
                actvSongSearchTrack.setHint(R.string.tab_song_search_hint);
            }
        } else {
            updateEmptyState(false);
            if (TextUtils.isEmpty(searchText)) {
                txtSearchTitle.setText(context.getString(R.string.tab_song_search_hint) + " (" + songs.size() + ")");
                actvSongSearchTrack.setHint(context.getString(R.string.tab_song_search_hint) + " (" + songs.size() + ")");
            }
        }
    }

    ////////Song list/////////
    @Override
    public void onItemMoreClick(Song song, int position) {
        // If the tapped song matches the current song's YouTube id, the player screen opens with
        // request code 12; otherwise the whole list plays from the tapped position. The cast
        // requires the context to be an Activity.
        if (MusicPlayerRemote.getCurrentSong().getYoutubeVideoId() != null
                && MusicPlayerRemote.getCurrentSong().getYoutubeVideoId().equals(song.getYoutubeVideoId())) {
            Intent intent = new Intent(context, PlayerActivity.class);
            ((Activity) context).startActivityForResult(intent, 12);
        } else {
            MusicPlayerRemote.playSongs(songs, position, true);
        }
    }

    @Override
    public void onItemClick(View view, Song song, int position) {
        // The popup menu is created on first use and reused afterwards; it receives the full list
        // along with the position.
        if (songMenu == null) {
            songMenu = new SongPopupMenu(context, getChildFragmentManager());
        }
        songMenu.showSongMenu(view, song, position, songs);
    }
    ///////End Song list/////////
}
