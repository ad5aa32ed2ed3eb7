/*
 * Connects the fragment's view fields, click handlers and search text watcher to the inflated
 * layout. ButterKnife.bind in onCreateView constructs it, and the returned Unbinder's unbind runs
 * in onDestroyView. Each view that gets a listener is also kept in a field of its own, and the
 * watcher instance is kept too, so unbind can detach exactly what was attached. The listeners call
 * back into the fragment's onSearch, onTextChanged, sortListSong, shuffAllSong and
 * onClearBoxSearch.
 */
package com.free.music.youtube.player.nhacvang.ui.listSongs;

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

public class ListSongsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ListSongsFragment target;

    private View viewSearchTrack;
    private TextWatcher searchTrackTextWatcher;
    private View viewSortList;
    private View viewSearchIcon;
    private View viewShuffleList;
    private View viewSearchTitle;
    private View viewClearSearch;

    /**
     * Every lookup is required: a missing id throws, and the message carries the quoted
     * description naming the field or method. The fragment fields written here have no access
     * modifier, which is why this class sits in the same package.
     */
    public ListSongsFragment_ViewBinding(final ListSongsFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.rvSongs = Utils.findRequiredViewAsType(source, R.id.rv_songs, "field 'rvSongs'", RecyclerView.class);
        target.swipeRefreshSongs = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_songs, "field 'swipeRefreshSongs'", SwipeRefreshLayout.class);
        target.ivSongNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
        target.tvSongNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
        target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
        // A view that has a handler is found as a plain View, cast for the fragment's field, and
        // kept uncast so unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.ib_song_search, "field 'ibSongSearch' and method 'onSearch'");
        target.ibSongSearch = Utils.castView(view, R.id.ib_song_search, "field 'ibSongSearch'", ImageView.class);
        viewSearchIcon = view;
        view.setOnClickListener(new SearchIconClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.txt_search_title, "field 'txtSearchTitle' and method 'onSearch'");
        target.txtSearchTitle = Utils.castView(view, R.id.txt_search_title, "field 'txtSearchTitle'", TextView.class);
        viewSearchTitle = view;
        view.setOnClickListener(new SearchTitleClickListener(this, target));
        // The search field gets a text watcher instead of a click listener; its text-changed
        // callback drives live searching.
        view = Utils.findRequiredView(source, R.id.actv_song_search_track, "field 'actvSongSearchTrack' and method 'onTextChanged'");
        target.actvSongSearchTrack = Utils.castView(view, R.id.actv_song_search_track, "field 'actvSongSearchTrack'", AutoCompleteTextView.class);
        viewSearchTrack = view;
        searchTrackTextWatcher = new SearchTextWatcher(this, target);
        ((TextView) view).addTextChangedListener(searchTrackTextWatcher);
        target.rlSongSearch = Utils.findRequiredViewAsType(source, R.id.rl_song_search, "field 'rlSongSearch'", RelativeLayout.class);
        target.boxSearch = Utils.findRequiredView(source, R.id.box_search, "field 'boxSearch'");
        view = Utils.findRequiredView(source, R.id.btn_sort_list, "field 'btnSortList' and method 'sortListSong'");
        target.btnSortList = view;
        viewSortList = view;
        view.setOnClickListener(new SortClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_shuft_list, "field 'btnShuffleList' and method 'shuffAllSong'");
        target.btnShuffleList = view;
        viewShuffleList = view;
        view.setOnClickListener(new ShuffleClickListener(this, target));
        // Only a method is bound to the clear button, so the fragment has no field for it, but the
        // view is still stored for unbind.
        view = Utils.findRequiredView(source, R.id.btn_clear_search_text, "method 'onClearBoxSearch'");
        viewClearSearch = view;
        view.setOnClickListener(new ClearSearchClickListener(this, target));
    }

    @Override
    public void unbind() {
        ListSongsFragment target = this.target;
        // Clearing target on the first call makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is nulled so that the fragment holds no views after onDestroyView.
        target.rvSongs = null;
        target.swipeRefreshSongs = null;
        target.ivSongNoSong = null;
        target.tvSongNoSong = null;
        target.llAdsContainerEmptySong = null;
        target.ibSongSearch = null;
        target.txtSearchTitle = null;
        target.actvSongSearchTrack = null;
        target.rlSongSearch = null;
        target.boxSearch = null;
        target.btnSortList = null;
        target.btnShuffleList = null;

        // Listeners are removed through the stored views, because the fragment's fields were
        // nulled just above.
        viewSearchIcon.setOnClickListener(null);
        viewSearchIcon = null;
        viewSearchTitle.setOnClickListener(null);
        viewSearchTitle = null;
        ((TextView) viewSearchTrack).removeTextChangedListener(searchTrackTextWatcher);
        searchTrackTextWatcher = null;
        viewSearchTrack = null;
        viewSortList.setOnClickListener(null);
        viewSortList = null;
        viewShuffleList.setOnClickListener(null);
        viewShuffleList = null;
        viewClearSearch.setOnClickListener(null);
        viewClearSearch = null;

        // The base class's bindings are released last.
        super.unbind();
    }
}
