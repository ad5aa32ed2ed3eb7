/*
 * Binds PlaylistFragment's view fields to the views in the inflated layout, looking each one up by
 * id, and attaches listeners that call the fragment's click and text-change handlers. Each lookup
 * is required, so a missing id or a view of the wrong type throws, with the given description
 * naming the field or method. The views that get listeners, and the text watcher, are kept in
 * fields so that unbind can detach exactly those. unbind nulls the fragment's fields and listeners
 * and may run only once; a second call throws.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.list;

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

public class PlaylistFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private PlaylistFragment target;

  /**
   * This and the other view fields below hold the views that got listeners, so unbind can remove
   * them again.
   */
  private View viewSearchButton;

  private View viewSearchTitle;

  private View viewSearchInput;

  /**
   * The same watcher instance is kept because removeTextChangedListener needs the object that was
   * added.
   */
  private TextWatcher searchTextWatcher;

  private View viewSortList;

  private View viewClearSearch;

  public PlaylistFragment_ViewBinding(final PlaylistFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'rvPlaylist'", RecyclerView.class);
    target.swipeRefreshPlaylist = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_playlist, "field 'swipeRefreshPlaylist'", SwipeRefreshLayout.class);
    target.ivPlaylistNoPlaylist = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivPlaylistNoPlaylist'", ImageView.class);
    target.tvPlaylistNoPlaylist = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvPlaylistNoPlaylist'", TextView.class);
    target.llAdsContainerEmptyPlaylist = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyPlaylist'", LinearLayout.class);
    // One lookup fills the ibPlayListSearch field and also gets the onPlayListSearch click
    // listener.
    view = Utils.findRequiredView(source, R.id.ib_song_search, "field 'ibPlayListSearch' and method 'onPlayListSearch'");
    target.ibPlayListSearch = Utils.castView(view, R.id.ib_song_search, "field 'ibPlayListSearch'", ImageView.class);
    viewSearchButton = view;
    view.setOnClickListener(new SearchToggleListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_search_title, "field 'tvPlayListSearchTitle' and method 'onPlayListSearch'");
    target.tvPlayListSearchTitle = Utils.castView(view, R.id.txt_search_title, "field 'tvPlayListSearchTitle'", TextView.class);
    viewSearchTitle = view;
    view.setOnClickListener(new SearchTitleListener(this, target));
    // The search input gets a text watcher rather than a click listener, so every text change,
    // including setText, reaches onPlayListTextChanged.
    view = Utils.findRequiredView(source, R.id.actv_song_search_track, "field 'actvPlayListSearch' and method 'onPlayListTextChanged'");
    target.actvPlayListSearch = Utils.castView(view, R.id.actv_song_search_track, "field 'actvPlayListSearch'", AutoCompleteTextView.class);
    viewSearchInput = view;
    searchTextWatcher = new SearchTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    target.rlPlayListSearch = Utils.findRequiredViewAsType(source, R.id.rl_song_search, "field 'rlPlayListSearch'", RelativeLayout.class);
    target.boxPlayListSearch = Utils.findRequiredView(source, R.id.box_search, "field 'boxPlayListSearch'");
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "field 'btnSortList' and method 'sortListPlayList'");
    target.btnSortList = view;
    viewSortList = view;
    view.setOnClickListener(new SortClickListener(this, target));
    // The clear button has no field in the fragment, only the onCleaPlayListSearch handler.
    view = Utils.findRequiredView(source, R.id.btn_clear_search_text, "method 'onCleaPlayListSearch'");
    viewClearSearch = view;
    view.setOnClickListener(new ClearSearchListener(this, target));
  }

  @Override
  public void unbind() {
    PlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding counts as unbound from this point
    // on.
    this.target = null;

    target.rvPlaylist = null;
    target.swipeRefreshPlaylist = null;
    target.ivPlaylistNoPlaylist = null;
    target.tvPlaylistNoPlaylist = null;
    target.llAdsContainerEmptyPlaylist = null;
    target.ibPlayListSearch = null;
    target.tvPlayListSearchTitle = null;
    target.actvPlayListSearch = null;
    target.rlPlayListSearch = null;
    target.boxPlayListSearch = null;
    target.btnSortList = null;

    // Detaching the listeners stops these views from calling into the fragment after its fields
    // are null.
    viewSearchButton.setOnClickListener(null);
    viewSearchButton = null;
    viewSearchTitle.setOnClickListener(null);
    viewSearchTitle = null;
    ((TextView) viewSearchInput).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    viewSearchInput = null;
    viewSortList.setOnClickListener(null);
    viewSortList = null;
    viewClearSearch.setOnClickListener(null);
    viewClearSearch = null;

    // The base binding is unbound last, after this class's own fields and listeners.
    super.unbind();
  }
}
