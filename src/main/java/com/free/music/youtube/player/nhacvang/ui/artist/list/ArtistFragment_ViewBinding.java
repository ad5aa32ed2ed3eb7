/*
 * Finds ArtistFragment's views by id, stores them in its fields and connects click and text-change
 * listeners to them, on top of the base fragment binding. Views that carry a listener are also
 * kept here, so that unbind can detach exactly those listeners. unbind nulls every fragment field,
 * removes the listeners and the watcher, and finally calls the base unbind. Because target is
 * cleared first, a second unbind throws.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.list;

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

public class ArtistFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ArtistFragment target;

  /**
   * Each of these view fields holds a view that has a listener attached; they are kept only so
   * that unbind can remove those listeners.
   */
  private View searchIconView;

  private View searchTitleView;

  private View searchTextView;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher searchTextWatcher;

  private View sortListView;

  private View clearSearchView;

  public ArtistFragment_ViewBinding(final ArtistFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvArtists = Utils.findRequiredViewAsType(source, R.id.rv_artists, "field 'rvArtists'", RecyclerView.class);
    target.swipeRefreshArtists = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_artists, "field 'swipeRefreshArtists'", SwipeRefreshLayout.class);
    target.ivArtistNoArtist = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivArtistNoArtist'", ImageView.class);
    target.tvArtistNoArtist = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvArtistNoArtist'", TextView.class);
    target.llAdsContainerEmptyArtist = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyArtist'", LinearLayout.class);
    // A required view that is missing throws with this message, which names the field and the
    // method it serves.
    view = Utils.findRequiredView(source, R.id.ib_song_search, "field 'ibArtistSearch' and method 'onArtistsSearch'");
    target.ibArtistSearch = Utils.castView(view, R.id.ib_song_search, "field 'ibArtistSearch'", ImageView.class);
    searchIconView = view;
    view.setOnClickListener(new SearchFieldClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_search_title, "field 'tvArtistSearchTitle' and method 'onArtistsSearch'");
    target.tvArtistSearchTitle = Utils.castView(view, R.id.txt_search_title, "field 'tvArtistSearchTitle'", TextView.class);
    searchTitleView = view;
    view.setOnClickListener(new SearchIconClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.actv_song_search_track, "field 'actvArtistSearch' and method 'onArtistsTextChanged'");
    target.actvArtistSearch = Utils.castView(view, R.id.actv_song_search_track, "field 'actvArtistSearch'", AutoCompleteTextView.class);
    searchTextView = view;
    // The same watcher instance is stored and then added, so unbind can remove exactly this
    // instance later.
    searchTextWatcher = new SearchTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    target.rlArtistSearch = Utils.findRequiredViewAsType(source, R.id.rl_song_search, "field 'rlArtistSearch'", RelativeLayout.class);
    target.boxArtistSearch = Utils.findRequiredView(source, R.id.box_search, "field 'boxArtistSearch'");
    // The sort button is stored as a plain View, with no cast, because the fragment field has type
    // View.
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "field 'btnSortList' and method 'sortListArtist'");
    target.btnSortList = view;
    sortListView = view;
    view.setOnClickListener(new SortClickListener(this, target));
    target.btnViewType = Utils.findRequiredView(source, R.id.btn_view_type, "field 'btnViewType'");
    // No fragment field holds the clear button; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.btn_clear_search_text, "method 'onClearArtistSearch'");
    clearSearchView = view;
    view.setOnClickListener(new ClearSearchClickListener(this, target));
  }

  @Override
  public void unbind() {
    ArtistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArtists = null;
    target.swipeRefreshArtists = null;
    target.ivArtistNoArtist = null;
    target.tvArtistNoArtist = null;
    target.llAdsContainerEmptyArtist = null;
    target.ibArtistSearch = null;
    target.tvArtistSearchTitle = null;
    target.actvArtistSearch = null;
    target.rlArtistSearch = null;
    target.boxArtistSearch = null;
    target.btnSortList = null;
    target.btnViewType = null;

    // Removing the listeners stops the views from calling back into a fragment whose fields are
    // now null.
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    searchTitleView.setOnClickListener(null);
    searchTitleView = null;
    ((TextView) searchTextView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchTextView = null;
    sortListView.setOnClickListener(null);
    sortListView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;

    // The base unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
