/*
 * Binds the history fragment's views to its fields and attaches the click listeners and the text
 * watcher for its controls. Each listening view is also kept here. unbind clears the fragment's
 * fields, detaches every listener from the exact views it was set on, and then lets the base
 * binding clear its own fields. A second unbind throws.
 */
package com.free.music.youtube.player.nhacvang.ui.playHistories;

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

public class PlayHistoriesFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind; this is the check that rejects a second unbind.
   */
  private PlayHistoriesFragment target;

  /**
   * View references are kept only so unbind can remove listeners from the same views they were
   * attached to.
   */
  private View viewIbSongSearch;

  private View viewTxtSearchTitle;

  private View viewActvSongSearchTrack;

  /**
   * Kept because removeTextChangedListener needs the very watcher instance that was added.
   */
  private TextWatcher viewActvSongSearchTrackTextWatcher;

  private View viewBtnSortList;

  private View viewBtnShuffleList;

  private View viewBtnClearSearchText;

  public PlayHistoriesFragment_ViewBinding(final PlayHistoriesFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of the wrong type; the string only
    // names the field in that error.
    target.rvSongs = Utils.findRequiredViewAsType(source, R.id.rv_songs, "field 'rvSongs'", RecyclerView.class);
    target.swipeRefreshSongs = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_songs, "field 'swipeRefreshSongs'", SwipeRefreshLayout.class);
    target.ivSongNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
    target.tvSongNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
    target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
    // This view serves both as a field and as a click target, so it is looked up once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.ib_song_search, "field 'ibSongSearch' and method 'onSearch'");
    target.ibSongSearch = Utils.castView(view, R.id.ib_song_search, "field 'ibSongSearch'", ImageView.class);
    viewIbSongSearch = view;
    view.setOnClickListener(new SearchClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_search_title, "field 'txtSearchTitle' and method 'onSearch'");
    target.txtSearchTitle = Utils.castView(view, R.id.txt_search_title, "field 'txtSearchTitle'", TextView.class);
    viewTxtSearchTitle = view;
    view.setOnClickListener(new SearchButtonClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.actv_song_search_track, "field 'actvSongSearchTrack' and method 'onTextChanged'");
    target.actvSongSearchTrack = Utils.castView(view, R.id.actv_song_search_track, "field 'actvSongSearchTrack'", AutoCompleteTextView.class);
    viewActvSongSearchTrack = view;
    viewActvSongSearchTrackTextWatcher = new SearchTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(viewActvSongSearchTrackTextWatcher);
    target.rlSongSearch = Utils.findRequiredViewAsType(source, R.id.rl_song_search, "field 'rlSongSearch'", RelativeLayout.class);
    // Bound as a plain View, since no narrower type is needed.
    target.boxSearch = Utils.findRequiredView(source, R.id.box_search, "field 'boxSearch'");
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "field 'btnSortList' and method 'sortListSong'");
    target.btnSortList = view;
    viewBtnSortList = view;
    view.setOnClickListener(new SortClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_shuft_list, "field 'btnShuffleList' and method 'shuffAllSong'");
    target.btnShuffleList = view;
    viewBtnShuffleList = view;
    view.setOnClickListener(new ShuffleClickListener(this, target));
    // The clear button gets a listener but no fragment field.
    view = Utils.findRequiredView(source, R.id.btn_clear_search_text, "method 'onClearBoxSearch'");
    viewBtnClearSearchText = view;
    view.setOnClickListener(new ClearSearchClickListener(this, target));
  }

  @Override
  public void unbind() {
    PlayHistoriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that the guard above trips on any repeated call.
    this.target = null;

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

    // Listeners are removed so the views stop calling into a fragment whose fields are now null.
    viewIbSongSearch.setOnClickListener(null);
    viewIbSongSearch = null;
    viewTxtSearchTitle.setOnClickListener(null);
    viewTxtSearchTitle = null;
    ((TextView) viewActvSongSearchTrack).removeTextChangedListener(viewActvSongSearchTrackTextWatcher);
    viewActvSongSearchTrackTextWatcher = null;
    viewActvSongSearchTrack = null;
    viewBtnSortList.setOnClickListener(null);
    viewBtnSortList = null;
    viewBtnShuffleList.setOnClickListener(null);
    viewBtnShuffleList = null;
    viewBtnClearSearchText.setOnClickListener(null);
    viewBtnClearSearchText = null;

    // The base binding is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
