/*
 * Binds the songs screen's views into SongsFragment's fields and attaches listeners that forward
 * clicks and text edits to the fragment's handler methods. The constructor looks up each view by
 * id and fails with a message naming the field or method when a required view is missing or has
 * the wrong type. It keeps its own reference to every view that got a listener. unbind may run
 * only once after the constructor: it nulls the fragment's fields, detaches each listener through
 * those kept references, and then lets the base binding release its own part.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;

public class SongsFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * The fragment being bound. It becomes null in unbind, which is how a second unbind is
     * detected.
     */
    private SongsFragment target;
    /**
     * Views that got a listener are kept here so that unbind can still detach those listeners
     * after the fragment's own fields have been nulled.
     */
    private View searchButtonView;
    private View searchTitleView;
    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher searchTextWatcher;
    private View searchTrackView;
    private View sortListView;
    private View shuffleListView;
    private View clearSearchView;

    public SongsFragment_ViewBinding(SongsFragment target, View view) {
        super(target, view);
        this.target = target;
        // Each required lookup throws an exception whose message includes the quoted description
        // when the id is absent from the layout or the view has the wrong type.
        target.rvSongs = Utils.findRequiredViewAsType(view, R.id.rv_songs, "field 'rvSongs'", RecyclerView.class);
        target.swipeRefreshSongs = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_songs, "field 'swipeRefreshSongs'", SwipeRefreshLayout.class);
        target.ivSongNoSong = Utils.findRequiredViewAsType(view, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
        target.tvSongNoSong = Utils.findRequiredViewAsType(view, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
        target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(view, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
        // Found first as a plain View so that one object can be cast for the field, kept for
        // unbind and given the listener. The description names both the field and the method,
        // since both depend on this id.
        View searchButton = Utils.findRequiredView(view, R.id.ib_song_search, "field 'ibSongSearch' and method 'onSearch'");
        target.ibSongSearch = Utils.castView(searchButton, R.id.ib_song_search, "field 'ibSongSearch'", ImageView.class);
        searchButtonView = searchButton;
        searchButton.setOnClickListener(new SearchClickListener(this, target));
        View searchTitle = Utils.findRequiredView(view, R.id.txt_search_title, "field 'txtSearchTitle' and method 'onSearch'");
        target.txtSearchTitle = Utils.castView(searchTitle, R.id.txt_search_title, "field 'txtSearchTitle'", TextView.class);
        searchTitleView = searchTitle;
        searchTitle.setOnClickListener(new SearchTitleClickListener(this, target));
        View searchTrack = Utils.findRequiredView(view, R.id.actv_song_search_track, "field 'actvSongSearchTrack' and method 'onTextChanged'");
        target.actvSongSearchTrack = Utils.castView(searchTrack, R.id.actv_song_search_track, "field 'actvSongSearchTrack'", AutoCompleteTextView.class);
        searchTrackView = searchTrack;
        // The watcher is stored before it is added so that unbind removes that exact instance.
        searchTextWatcher = new SearchTextWatcher(this, target);
        ((TextView) searchTrack).addTextChangedListener(searchTextWatcher);
        target.rlSongSearch = Utils.findRequiredViewAsType(view, R.id.rl_song_search, "field 'rlSongSearch'", RelativeLayout.class);
        target.boxSearch = Utils.findRequiredView(view, R.id.box_search, "field 'boxSearch'");
        // btnSortList and btnShuffleList receive the plain View with no cast, unlike ibSongSearch.
        View sortList = Utils.findRequiredView(view, R.id.btn_sort_list, "field 'btnSortList' and method 'sortListSong'");
        target.btnSortList = sortList;
        sortListView = sortList;
        sortList.setOnClickListener(new SortClickListener(this, target));
        View shuffleList = Utils.findRequiredView(view, R.id.btn_shuft_list, "field 'btnShuffleList' and method 'shuffAllSong'");
        target.btnShuffleList = shuffleList;
        shuffleListView = shuffleList;
        shuffleList.setOnClickListener(new ShuffleClickListener(this, target));
        // Only a listener is bound here; no fragment field receives this view.
        clearSearchView = Utils.findRequiredView(view, R.id.btn_clear_search_text, "method 'onClearBoxSearch'");
        clearSearchView.setOnClickListener(new ClearSearchClickListener(this, target));
    }

    @Override
    public void unbind() {
        SongsFragment fragment = this.target;
        // A null target means unbind already ran, so a second call fails here instead of
        // dereferencing nulled views.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that any later call is caught by the check above.
        this.target = null;
        fragment.rvSongs = null;
        fragment.swipeRefreshSongs = null;
        fragment.ivSongNoSong = null;
        fragment.tvSongNoSong = null;
        fragment.llAdsContainerEmptySong = null;
        fragment.ibSongSearch = null;
        fragment.txtSearchTitle = null;
        fragment.actvSongSearchTrack = null;
        fragment.rlSongSearch = null;
        fragment.boxSearch = null;
        fragment.btnSortList = null;
        fragment.btnShuffleList = null;
        // Listeners are detached through the kept views because the fragment's fields were nulled
        // above. Otherwise the views would keep the listeners, and through them the fragment and
        // this binding.
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
        searchTitleView.setOnClickListener(null);
        searchTitleView = null;
        ((TextView) searchTrackView).removeTextChangedListener(searchTextWatcher);
        // Nulled only after the removal above, which needs this instance.
        searchTextWatcher = null;
        searchTrackView = null;
        sortListView.setOnClickListener(null);
        sortListView = null;
        shuffleListView.setOnClickListener(null);
        shuffleListView = null;
        clearSearchView.setOnClickListener(null);
        clearSearchView = null;
        // The base binding is released last, after this class has cleared its own fields and
        // listeners.
        super.unbind();
    }
}
