/*
 * Binds the search fragment's views and listeners from an inflated layout and clears them in
 * unbind. The constructor looks up each view by id and assigns it to the fragment's
 * package-private fields. It attaches debounced click listeners for the title and the clear
 * button, and a text watcher that forwards onTextChanged. The views that carry listeners are kept
 * in fields so unbind can detach exactly those. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;

public class SearchFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SearchFragment target;

  private View searchTrackView;

  /**
   * Kept so unbind removes the same watcher instance it added.
   */
  private TextWatcher textWatcher;

  private View clearSearchView;

  private View searchTitleView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups fail when the view is absent or of another type.
    target.rvSongs = Utils.findRequiredViewAsType(source, R.id.rv_songs, "field 'rvSongs'", RecyclerView.class);
    target.swipeRefreshSongs = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_songs, "field 'swipeRefreshSongs'", SwipeRefreshLayout.class);
    target.ivSongNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
    target.tvSongNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
    target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_search_title, "field 'txtSearchTitle' and method 'onSearch'");
    target.txtSearchTitle = Utils.castView(view, R.id.txt_search_title, "field 'txtSearchTitle'", TextView.class);
    searchTitleView = view;
    // The title is both a field and a click target; clicks forward to onSearch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.actv_song_search_track, "field 'actvSongSearchTrack' and method 'onTextChanged'");
    target.actvSongSearchTrack = Utils.castView(view, R.id.actv_song_search_track, "field 'actvSongSearchTrack'", AutoCompleteTextView.class);
    searchTrackView = view;
    // Only onTextChanged is forwarded; the other two callbacks do nothing.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.rlSongSearch = Utils.findRequiredViewAsType(source, R.id.rl_song_search, "field 'rlSongSearch'", RelativeLayout.class);
    target.boxSearch = Utils.findRequiredView(source, R.id.box_search, "field 'boxSearch'");
    // The clear button has no field, only a click method.
    view = Utils.findRequiredView(source, R.id.btn_clear_search_text, "method 'onClearBoxSearch'");
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearBoxSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat call hit the check above.
    this.target = null;

    target.rvSongs = null;
    target.swipeRefreshSongs = null;
    target.ivSongNoSong = null;
    target.tvSongNoSong = null;
    target.llAdsContainerEmptySong = null;
    target.btnSearch = null;
    target.txtSearchTitle = null;
    target.actvSongSearchTrack = null;
    target.rlSongSearch = null;
    target.boxSearch = null;

    // Listeners are removed from the views so they no longer call into the fragment.
    searchTitleView.setOnClickListener(null);
    searchTitleView = null;
    ((TextView) searchTrackView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    searchTrackView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
