/*
 * Connects PlaylistDetailsFragment to its inflated layout. The constructor looks up each required
 * view by id and casts it into the fragment's fields. It also attaches one debounced listener to
 * each clickable view, and that listener calls the matching fragment method. The clickable views
 * are also kept here so that unbind can strip their listeners. unbind reverses everything once,
 * nulling the fragment's view fields, and then hands over to the base binding.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.details;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;

public class PlaylistDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared on unbind; a null target marks the binding as spent.
   */
  private PlaylistDetailsFragment target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewMore;

  private View viewAdd;

  private View viewSort;

  private View viewRoot;

  private View viewBack;

  /**
   * A view that is missing from the layout or has the wrong type makes the lookup fail at once,
   * and the message names the field or method.
   */
  public PlaylistDetailsFragment_ViewBinding(final PlaylistDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvPlDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_pl_detail_title, "field 'tvPlDetailTitle'", TextView.class);
    target.rvPlDetail = Utils.findRequiredViewAsType(source, R.id.rv_pl_detail, "field 'rvPlDetail'", RecyclerView.class);
    target.swipeRefreshPlDetail = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_pl_detail, "field 'swipeRefreshPlDetail'", SwipeRefreshLayout.class);
    target.ivPlDetailNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivPlDetailNoSong'", ImageView.class);
    // The more button is both a field and a click target, so it is fetched untyped, cast for
    // ivPlMore and then given its listener.
    view = Utils.findRequiredView(source, R.id.ib_pl_detail_more, "field 'ivPlMore' and method 'onShowAlbumContextMenu'");
    target.ivPlMore = Utils.castView(view, R.id.ib_pl_detail_more, "field 'ivPlMore'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new ShowAlbumMenuListener(this, target));
    target.tvPlDetailNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvPlDetailNoSong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_pl_detail_add, "field 'ivPlDetailAdd' and method 'onAddSongToPlaylist'");
    target.ivPlDetailAdd = Utils.castView(view, R.id.ib_pl_detail_add, "field 'ivPlDetailAdd'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new AddSongClickListener(this, target));
    target.llAdsContainerEmptyPlDetail = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyPlDetail'", LinearLayout.class);
    // The sort, back and root views are bound only to methods, so no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "method 'sortListSong'");
    viewSort = view;
    view.setOnClickListener(new SortSongClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_pl_detail_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
    viewRoot = view;
    view.setOnClickListener(new FakeClickListener(this, target));
  }

  /**
   * A second call throws because target is already null. Clearing the listeners drops the views'
   * references to listener objects that hold the fragment, and the base class unbinds last.
   */
  @Override
  public void unbind() {
    PlaylistDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlDetailTitle = null;
    target.rvPlDetail = null;
    target.swipeRefreshPlDetail = null;
    target.ivPlDetailNoSong = null;
    target.ivPlMore = null;
    target.tvPlDetailNoSong = null;
    target.ivPlDetailAdd = null;
    target.llAdsContainerEmptyPlDetail = null;

    viewMore.setOnClickListener(null);
    viewMore = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewSort.setOnClickListener(null);
    viewSort = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRoot.setOnClickListener(null);
    viewRoot = null;

    super.unbind();
  }
}
