/*
 * Connects AlbumFragment to its inflated layout after the base binding has done its part. The
 * constructor stores each view in the fragment's fields. It also attaches click listeners and a
 * text watcher that call the fragment's handlers, and keeps each listened view in its own field.
 * unbind nulls the fragment's fields, detaches exactly those listeners, then hands over to the
 * base class, and it can run only once.
 */
package com.free.music.youtube.player.nhacvang.ui.album.list;

import android.support.annotation.UiThread;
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

public class AlbumFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind, so null means the bindings were already
   * released.
   */
  private AlbumFragment target;

  /**
   * Views that carry listeners, kept so unbind can still reach them after the fragment's own
   * fields are nulled.
   */
  private View searchIconView;
  private View searchTitleView;
  /**
   * unbind must pass this same instance to removeTextChangedListener to take it off the field.
   */
  private TextWatcher searchTextWatcher;
  private View searchTextView;
  private View sortListView;
  private View clearSearchView;

  @UiThread
  public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvAlbums = Utils.findRequiredViewAsType(source, R.id.rv_albums, "field 'rvAlbums'", RecyclerView.class);
    target.swipeRefreshAlbums = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_albums, "field 'swipeRefreshAlbums'", SwipeRefreshLayout.class);
    target.ivAlbumNoAlbum = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivAlbumNoAlbum'", ImageView.class);
    target.tvAlbumNoAlbum = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvAlbumNoAlbum'", TextView.class);
    target.llAdsContainerEmptyAlbum = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyAlbum'", LinearLayout.class);
    // Required lookups throw IllegalStateException when the id is absent from source, so a layout
    // missing any of these views fails here at bind time.
    view = Utils.findRequiredView(source, R.id.ib_song_search, "field 'ibAlbumSearch' and method 'onAlbumSearch'");
    target.ibAlbumSearch = Utils.castView(view, R.id.ib_song_search, "field 'ibAlbumSearch'", ImageView.class);
    searchIconView = view;
    // The icon and the title each get their own listener instance, and both call onAlbumSearch.
    view.setOnClickListener(new SearchClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_search_title, "field 'tvAlbumSearchTitle' and method 'onAlbumSearch'");
    target.tvAlbumSearchTitle = Utils.castView(view, R.id.txt_search_title, "field 'tvAlbumSearchTitle'", TextView.class);
    searchTitleView = view;
    view.setOnClickListener(new SearchTitleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.actv_song_search_track, "field 'actvAlbumSearch' and method 'onAlbumTextChanged'");
    target.actvAlbumSearch = Utils.castView(view, R.id.actv_song_search_track, "field 'actvAlbumSearch'", AutoCompleteTextView.class);
    searchTextView = view;
    searchTextWatcher = new AlbumSearchTextWatcher(this, target);
    ((TextView)view).addTextChangedListener(searchTextWatcher);
    target.rlAlbumSearch = Utils.findRequiredViewAsType(source, R.id.rl_song_search, "field 'rlAlbumSearch'", RelativeLayout.class);
    target.boxAlbumSearch = Utils.findRequiredView(source, R.id.box_search, "field 'boxAlbumSearch'");
    // This view is both a fragment field and a click target whose debounced clicks go to
    // sortListAlbum.
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "field 'btnSortList' and method 'sortListAlbum'");
    target.btnSortList = view;
    sortListView = view;
    view.setOnClickListener(new SortListClickListener(this, target));
    target.btnViewType = Utils.findRequiredView(source, R.id.btn_view_type, "field 'btnViewType'");
    // This button has no fragment field, so clearSearchView is the only reference unbind has to
    // it.
    view = Utils.findRequiredView(source, R.id.btn_clear_search_text, "method 'onClearAlbumSearch'");
    clearSearchView = view;
    view.setOnClickListener(new ClearSearchClickListener(this, target));
  }

  @Override
  public void unbind() {
    AlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAlbums = null;
    target.swipeRefreshAlbums = null;
    target.ivAlbumNoAlbum = null;
    target.tvAlbumNoAlbum = null;
    target.llAdsContainerEmptyAlbum = null;
    target.ibAlbumSearch = null;
    target.tvAlbumSearchTitle = null;
    target.actvAlbumSearch = null;
    target.rlAlbumSearch = null;
    target.boxAlbumSearch = null;
    target.btnSortList = null;
    target.btnViewType = null;

    // Detaching the listeners stops these views from holding listener objects that point back at
    // the fragment.
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    searchTitleView.setOnClickListener(null);
    searchTitleView = null;
    ((TextView)searchTextView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchTextView = null;
    sortListView.setOnClickListener(null);
    sortListView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;

    // Base cleanup runs last, after this class has released everything it attached.
    super.unbind();
  }
}
