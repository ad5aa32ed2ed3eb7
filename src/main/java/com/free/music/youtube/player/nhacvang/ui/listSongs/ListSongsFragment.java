/*
 * Shows a list of songs in a RecyclerView, with a collapsible search row, sort and shuffle
 * buttons, pull-to-refresh and an empty-state view. ListSongsPresenter is created and attached in
 * onCreate and does the loading and filtering. Its results reach showSongs, which refills the
 * shared songs list in place and updates the adapter, the empty state and the search title. Views
 * are bound in onCreateView, and the adapter is built in onViewCreated before the first load;
 * onDestroyView detaches the presenter and unbinds. The text watcher and the keyboard search
 * action both go through searchSongs, and the current query is kept in searchText across
 * recreation.
 */
package com.free.music.youtube.player.nhacvang.ui.listSongs;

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
import com.free.music.youtube.player.nhacvang.menu.LocalSongPopupMenu;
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
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class ListSongsFragment extends SongAdapterFragment implements SongsView {
    private Context context;
    /**
     * The adapter receives this same instance in setupRecyclerView, so showSongs clears and
     * refills it rather than replacing it. Shuffle, play and the options popup all act on whatever
     * it currently holds, filtered or not.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    /**
     * Last text typed in the search field. While it is empty, no filter is active, and showSongs
     * then writes the song count into the title.
     */
    private String searchText = "";
    private Unbinder unbinder;
    private LocalSongPopupMenu songOptionsPopup;
    private SortPopupMenu sortPopup;
    /**
     * Lives from onCreate until onDestroyView, where it is detached; every load and every search
     * is delegated to it.
     */
    private ListSongsPresenter presenter;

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
     * The Bundle is passed to setArguments() and so far holds nothing.
     */
    public static ListSongsFragment newInstance() {
        Bundle args = new Bundle();
        ListSongsFragment fragment = new ListSongsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager; passing true would add the view
        // to container a second time.
        View v = inflater.inflate(R.layout.fragment_songs, container, false);
        // Binding sets the @BindView fields and installs ListSongsFragment_ViewBinding's
        // listeners, including the search text watcher, so setText below already fires
        // onTextChanged.
        unbinder = ButterKnife.bind(this, v);
        ivSongNoSong.setImageResource(R.drawable.ic_no_song);
        tvSongNoSong.setText(R.string.tab_song_no_song);

        swipeRefreshSongs.setOnRefreshListener(() -> notifyAdapter());
        // context is set in onCreate(), which runs before this method, so it is non-null here.
        sortPopup = new SortPopupMenu(context);
        // Restoring a saved query: setText fires the bound watcher, which stores searchText and
        // runs the search, and then onSearch toggles the search row's visibility.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("searchText"))) {
            actvSongSearchTrack.setText(savedInstanceState.getString("searchText"));
            onSearch();
        }
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached first so it stops addressing this view. unbind then nulls
        // every bound view field, and nothing may touch those fields afterwards.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void showEmpty() {
        // Only stops the refresh spinner; the empty-state views are switched by showSongs through
        // setEmptyState.
        if (swipeRefreshSongs.isRefreshing()) {
            swipeRefreshSongs.setRefreshing(false);
        }
    }

    /**
     * The presenter is created here, before any view exists. It relies on context from getContext() being
     * available at this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        presenter = new ListSongsPresenter(context);
        presenter.attachView(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreateView, where a non-empty value is put back into the search field.
        outState.putString("searchText", searchText);
        super.onSaveInstanceState(outState);
    }

    private void setupRecyclerView() {
        // The adapter holds the songs list itself, so every refill needs notifyDataSetChanged.
        // This method must run before notifyAdapter, because showSongs calls super.songAdapter.
        super.songAdapter = new SongAdapter(context, songs, this, true);
        rvSongs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvSongs.setAdapter(super.songAdapter);
        rvSongs.addOnScrollListener(new ListSongsScrollListener(this));
        setupSearch();
        btnShuffleList.setVisibility(View.VISIBLE);
    }

    private void setupSearch() {
        // Starts with the keyboard hidden; onSearch shows it when the search row opens.
        AppUtils.setSoftInputVisible(getActivity(), false);
        // SRC_IN keeps the background's shape and alpha but paints it white.
        actvSongSearchTrack.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white),
                PorterDuff.Mode.SRC_IN);
        // Any of these keyboard actions runs the search and hides the keyboard
        actvSongSearchTrack.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEND) {
                // Searches the current text once more, although the text watcher has already
                // searched after each edit.
                searchSongs(actvSongSearchTrack.getText().toString());
                UtilsLib.showOrHideKeyboard(getBaseActivity(), false);
                // Once the keyboard is hidden, focus is given back to the field 200 ms later.
                new Handler().postDelayed(() -> {
                    actvSongSearchTrack.requestFocus();
                }, 200);
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            return false;
        });
    }

    /**
     * Sort stays visible in both branches; only the shuffle button, the placeholder text and
     * image, and the ad container swap. The empty branch also calls onBecameVisible, which may put
     * a banner into the ad container.
     */
    private void setEmptyState(boolean isShow) {
        if (isShow) {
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

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick(R.id.btn_clear_search_text)
    void onClearBoxSearch() {
        // Two-step clear. While text is present, a tap empties the field, which fires the watcher
        // with an empty query. A tap on the already empty field closes the search row, shows the
        // title, makes the icon clickable again and hides the keyboard.
        if (actvSongSearchTrack.getText() == null
                || actvSongSearchTrack.getText().toString().isEmpty()) {
            txtSearchTitle.setVisibility(View.VISIBLE);
            rlSongSearch.setVisibility(View.GONE);
            ibSongSearch.setClickable(true);
            AppUtils.setSoftInputVisible(getActivity(), false);
        } else {
            actvSongSearchTrack.setText(null);
        }
    }

    @OnClick({R.id.ib_song_search, R.id.txt_search_title})
    void onSearch() {
        // Opening hides the title and makes the search icon unclickable, so neither can toggle the
        // row while it is open. onClearBoxSearch closes it and restores both.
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

    @OnTextChanged(value = R.id.actv_song_search_track,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stored before searching so that showSongs can tell whether a filter is active when
        // results arrive.
        searchText = s.toString();
        searchSongs(searchText);
    }

    @OnClick(R.id.btn_shuft_list)
    void shuffAllSong() {
        // Uses the list as displayed, so after a search only the matching songs are shuffled.
        MusicPlayerRemote.shuffleAll(songs, true);
    }

    @OnClick(R.id.btn_sort_list)
    void sortListSong() {
        sortPopup.show(btnSortList, "SONG");
    }

    @Override
    public void onBecameVisible() {
        super.onBecameVisible();
        // Any exception from the ad calls is printed and swallowed, so it does not propagate out
        // of onBecameVisible.
        try {
            // Moves an already shown ad into the empty-list container, hiding the placeholder image
            if (BuildFlags.testMode && songs.isEmpty() && getUserVisibleHint()) {
                // Google is checked before Facebook. A banner is reused only if its ad view exists
                // and is VISIBLE; otherwise the placeholder image is shown.
                if (AdsManager.googleEmptyPageBanner != null && AdsManager.googleEmptyPageBanner.getAdView() != null
                        && AdsManager.googleEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE) {
                    ivSongNoSong.setVisibility(View.GONE);
                    AdsManager.googleEmptyPageBanner.loadBanner(llAdsContainerEmptySong);
                } else if (AdsManager.facebookEmptyPageBanner != null && AdsManager.facebookEmptyPageBanner.getAdView() != null
                        && AdsManager.facebookEmptyPageBanner.getAdView().getVisibility() == View.VISIBLE) {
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

    public void notifyAdapter() {
        // The spinner is cleared at once, without waiting for results; showSongs and showEmpty
        // clear it again if it is still running.
        presenter.loadSongs();
        swipeRefreshSongs.setRefreshing(false);
    }

    public void searchSongs(String text) {
        presenter.search(text);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created before the first load so that showSongs finds super.songAdapter
        // set.
        setupRecyclerView();
        notifyAdapter();
    }

    @Override
    public void showSongs(List<Song> listFilterSong) {

        if (swipeRefreshSongs.isRefreshing()) {
            swipeRefreshSongs.setRefreshing(false);
        }

        // A null result is treated as an empty list.
        songs.clear();
        if (listFilterSong != null)
            songs.addAll(listFilterSong);
        super.songAdapter.notifyDataSetChanged();
        // Title and hint change only when no query is active. For example, an unfiltered load of
        // 12 songs sets both to the fixed text followed by " (12)", while a search matching 3
        // songs leaves them as they were. An empty unfiltered load drops the count and restores
        // the hint resource.
        if (songs.isEmpty()) {
            setEmptyState(true);
            if (TextUtils.isEmpty(searchText)) {
                txtSearchTitle.setText("Tìm kiếm album");
                actvSongSearchTrack.setHint(R.string.tab_song_search_hint);
            }
        } else {
            setEmptyState(false);
            if (TextUtils.isEmpty(searchText)) {
                txtSearchTitle.setText("Tìm kiếm album (" + songs.size() + ")");
                actvSongSearchTrack.setHint("Tìm kiếm album (" + songs.size() + ")");
            }
        }
    }

    @Override
    public void onItemMoreClick(Song song, int position) {
        // Any playback is paused first. If the tapped song has the current song's YouTube video
        // id, PlayerActivity opens with request code 12; otherwise the displayed list plays from
        // position. The cast requires context to be an Activity.
        if (MusicPlayerRemote.isPlaying()) {
            MusicPlayerRemote.pause();
        }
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
        // Built once and reused; each call passes the row's position together with the current
        // songs list.
        if (songOptionsPopup == null) {
            songOptionsPopup = new LocalSongPopupMenu(context, getChildFragmentManager());
        }
        songOptionsPopup.showSongMenu(view, song, position, songs);
    }

}
