/*
 * Shows a list of songs with a search box, shuffle and sort buttons, pull-to-refresh and an empty
 * state that can hold a banner ad. onCreate creates and attaches SongsPresenter before any view
 * exists. onViewCreated builds the adapter on songList and calls notifyAdapter, which asks the
 * presenter to load. Results come back through showSongs, which refills songList in place and
 * notifies the adapter. Each change to the search text is sent to presenter.submitSearch, and that
 * text is saved and restored when the fragment is recreated. The adapter reports row clicks back
 * here: onItemMoreClick plays a song or opens the player, and onItemClick opens the song menu.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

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
import com.free.music.youtube.player.nhacvang.menu.LocalSongPopupMenu;
import com.free.music.youtube.player.nhacvang.menu.SortPopupMenu;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.ui.base.SongAdapterFragment;
import com.free.music.youtube.player.nhacvang.ui.player.PlayerActivity;
import com.free.music.youtube.player.nhacvang.utils.AdsManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class SongsFragment extends SongAdapterFragment implements SongsView {

    @BindView(R.id.rv_songs)
    RecyclerView rvSongs;
    @BindView(R.id.swipe_refresh_songs)
    SwipeRefreshLayout swipeRefreshSongs;
    @BindView(R.id.tv_no_data)
    TextView tvSongNoSong;
    @BindView(R.id.iv_no_data)
    ImageView ivSongNoSong;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;
    @BindView(R.id.actv_song_search_track)
    AutoCompleteTextView actvSongSearchTrack;
    @BindView(R.id.rl_song_search)
    RelativeLayout rlSongSearch;
    @BindView(R.id.txt_search_title)
    TextView txtSearchTitle;
    @BindView(R.id.ib_song_search)
    ImageView ibSongSearch;
    @BindView(R.id.box_search)
    View boxSearch;
    @BindView(R.id.btn_shuft_list)
    View btnShuffleList;
    @BindView(R.id.btn_sort_list)
    View btnSortList;

    /**
     * Taken in onCreate, so it is ready before onCreateView uses it for the sort menu.
     */
    private Context context;
    private Unbinder unbinder;
    private SortPopupMenu sortMenu;
    private LocalSongPopupMenu songMenu;
    /**
     * Shared by reference with the adapter, the shuffle call, playback and the song menu. It must
     * be changed in place with clear and addAll, never replaced, or the adapter would keep showing
     * the old list.
     */
    private ArrayList<Song> songList = new ArrayList<>();
    /**
     * The last text typed. While it is empty, the search hint shows the song count.
     */
    private String searchText="";
    private SongsPresenter presenter;

    private void setupSearchBox() {

        AppUtils.setSoftInputVisible(getActivity(), false);
        actvSongSearchTrack.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);

        // Any of five IME actions runs the search. Returning false leaves the event unconsumed, so
        // the editor's default handling still runs.
        actvSongSearchTrack.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId ==
                    EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT) {
                search(actvSongSearchTrack.getText().toString());
                UtilsLib.showOrHideKeyboard(getBaseActivity(), false);
                // Gives the search field focus again 200 ms after the keyboard is hidden.
                new Handler().postDelayed(() -> {
                    actvSongSearchTrack.requestFocus();
                }, 200);
            }
            return false;
        });
    }

    private void setupRecyclerView() {
        // Passes the fragment as the listener, so rows use the pressable layout and keep their
        // more button.
        super.songAdapter = new SongAdapter(context, songList, this, true);
        rvSongs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvSongs.setAdapter(super.songAdapter);
        rvSongs.addOnScrollListener(new SongsScrollListener(this));

        setupSearchBox();
        btnShuffleList.setVisibility(View.VISIBLE);

    }

    /**
     * The sort button is shown in both states; the shuffle button only when there are songs. The
     * empty state also calls onBecameVisible so a banner can be placed in the empty page.
     */
    private void updateEmptyState(boolean empty) {
        if (empty) {
            btnSortList.setVisibility(View.VISIBLE);
            btnShuffleList.setVisibility(View.GONE);
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            onBecameVisible();
        } else {
            btnSortList.setVisibility(View.VISIBLE);
            btnShuffleList.setVisibility(View.VISIBLE);
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
        }
    }

    public static SongsFragment newInstance() {
        Bundle args = new Bundle();
        SongsFragment fragment = new SongsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        // Views must be bound before anything below touches them; the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        ivSongNoSong.setImageResource(R.drawable.ic_no_song);
        tvSongNoSong.setText(R.string.tab_song_no_song);
        // notifyAdapter stops the spinner right away; showSongs and showEmpty stop it again if it
        // is still running.
        swipeRefreshSongs.setOnRefreshListener(() -> {
            notifyAdapter();
        });
        sortMenu = new SortPopupMenu(context);
        // setText fires onTextChanged, which submits the search, and onSearch then opens the
        // search box.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("searchText"))) {
            actvSongSearchTrack.setText(savedInstanceState.getString("searchText"));
            onSearch();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter's link to this view and the views bound in onCreateView.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void showEmpty() {
        // Only stops the refresh spinner; the list and the empty-state views are left as they are.
        if (swipeRefreshSongs.isRefreshing()) {
            swipeRefreshSongs.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The presenter is created and attached once for each fragment instance, before any view
        // exists.
        context = getContext();
        presenter = new SongsPresenter(context);
        presenter.attachView(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key that onCreateView reads back.
        outState.putString("searchText", actvSongSearchTrack.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.btn_clear_search_text)
    void onClearBoxSearch() {
        // Works in two steps: the first tap clears the text, which sends an empty search through
        // onTextChanged; a tap with no text closes the box and hides the keyboard.
        if (actvSongSearchTrack.getText() == null || actvSongSearchTrack.getText().toString().isEmpty()) {
            txtSearchTitle.setVisibility(View.VISIBLE);
            rlSongSearch.setVisibility(View.GONE);
            ibSongSearch.setClickable(true);
            AppUtils.setSoftInputVisible(getActivity(), false);
        } else {
            actvSongSearchTrack.setText(null);
        }
    }

    @OnClick({R.id.ib_song_search, R.id.box_search})
    void onSearch() {
        // Toggles the search box. Opening it also makes the search button unclickable; only
        // onClearBoxSearch makes it clickable again.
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

    @OnTextChanged(R.id.actv_song_search_track)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke submits a search, including the empty string when the field is cleared.
        searchText = s.toString();
        search(searchText);
    }

    @OnClick(R.id.btn_shuft_list)
    void shuffAllSong(){
        // songList holds whatever showSongs last received, so while a search is active only the
        // listed songs are shuffled.
        MusicPlayerRemote.shuffleAll(songList, true);
    }

    @OnClick(R.id.btn_sort_list)
    void sortListSong(){
        // "SONG" tells the sort menu which list it is sorting.
        sortMenu.show(btnSortList, "SONG");
    }


    @Override
    public void onBecameVisible() {
        super.onBecameVisible();
        // Any exception here is printed and swallowed, so a failing ad call cannot crash the
        // visibility callback.
        try {
            if (BuildFlags.testMode) {
                // Only when in test mode, the list is empty and getUserVisibleHint() holds; the primary ad wins
                // over the secondary and only visible ad views are attached.
                if (songList.isEmpty() && getUserVisibleHint()) {
                    // Only in test mode, with an empty list and getUserVisibleHint() true. The
                    // Google banner takes priority over the Facebook one, and only an ad view that
                    // is visible is attached.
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void notifyAdapter() {
        // The spinner is stopped straight after the request is made, whenever the results arrive.
        presenter.loadSongs();
        swipeRefreshSongs.setRefreshing(false);
    }

    public void search(String keyword){
        presenter.submitSearch(keyword);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the first load, because showSongs calls
        // notifyDataSetChanged on it.
        setupRecyclerView();
        notifyAdapter();
    }

    @Override
    public void showSongs(List<Song> listSong) {
        if (swipeRefreshSongs.isRefreshing()) {
            swipeRefreshSongs.setRefreshing(false);
        }

        // A null result is treated as an empty list.
        songList.clear();
        if (listSong != null) {
            songList.addAll(listSong);
        }

        super.songAdapter.notifyDataSetChanged();
        if (songList.isEmpty()) {
            updateEmptyState(true);
            // The count is shown only when no search is active: with 42 songs the hint becomes the
            // search hint plus " (42)". During a search, the title keeps its previous text.
            if (TextUtils.isEmpty(searchText)) {
                txtSearchTitle.setText(R.string.tab_song_search_hint);
                actvSongSearchTrack.setHint(R.string.tab_song_search_hint);
            }
        } else {
            updateEmptyState(false);
            if (TextUtils.isEmpty(searchText)) {
                txtSearchTitle.setText(context.getString(R.string.tab_song_search_hint) + " (" + songList.size() + ")");
                actvSongSearchTrack.setHint(context.getString(R.string.tab_song_search_hint) + " (" + songList.size() + ")");
            }
        }


    }

    @Override
    public void onItemMoreClick(Song song, int position) {
        // Uses the same video-id match as the adapter. For the current song, PlayerActivity is
        // started with request code 12, which needs context to be an Activity because of the cast.
        // Any other song starts playback of the whole songList from the tapped position.
        if (MusicPlayerRemote.getCurrentSong().getYoutubeVideoId()!=null && MusicPlayerRemote.getCurrentSong().getYoutubeVideoId().equals(song.getYoutubeVideoId())) {
            Intent i = new Intent(context, PlayerActivity.class);
            ((Activity) context).startActivityForResult(i, 12);
        } else
            MusicPlayerRemote.playSongs(songList, position, true);
    }

    @Override
    public void onItemClick(View view, Song song, int position) {
        // The menu is created on first use and then reused.
        if (songMenu == null) {
            songMenu = new LocalSongPopupMenu(context, getChildFragmentManager());
        }
        songMenu.showSongMenu(view, song, position, songList);
    }


}
