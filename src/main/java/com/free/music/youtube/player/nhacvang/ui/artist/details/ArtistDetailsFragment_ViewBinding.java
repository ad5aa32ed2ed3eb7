/*
 * Connects ArtistDetailsFragment's annotated fields and click handlers to the inflated layout, and
 * undoes this on unbind. The constructor looks up each view by id through ButterKnife's
 * required-view lookup, which fails if the layout lacks one. It keeps its own references to the
 * four clickable views so that unbind can remove their listeners.
 */
package com.free.music.youtube.player.nhacvang.ui.artist.details;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;

public class ArtistDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled at the start of unbind.
   */
  private ArtistDetailsFragment target;

  private View sortListView;

  private View rootContainerView;

  private View shuffleAllView;

  private View backView;

  public ArtistDetailsFragment_ViewBinding(final ArtistDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvArtistDetail = Utils.findRequiredViewAsType(source, R.id.rv_artist_detail, "field 'rvArtistDetail'", RecyclerView.class);
    target.swipeRefreshArtistDetail = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_artist_detail, "field 'swipeRefreshArtistDetail'", SwipeRefreshLayout.class);
    target.tvArtistDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_artist_detail_title, "field 'tvArtistDetailTitle'", TextView.class);
    // The shuffle button is both a bound field and a click source, so it is stored on the fragment
    // and also kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_shuft_list, "field 'btnShuffleAll' and method 'shuffAllSong'");
    target.btnShuffleAll = view;
    shuffleAllView = view;
    view.setOnClickListener(new ShuffleAllClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "method 'sortListSong'");
    sortListView = view;
    view.setOnClickListener(new SortListClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_artist_detail_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
    rootContainerView = view;
    view.setOnClickListener(new FakeClickListener(this, target));
  }

  @Override
  public void unbind() {
    ArtistDetailsFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArtistDetail = null;
    target.swipeRefreshArtistDetail = null;
    target.tvArtistDetailTitle = null;
    target.btnShuffleAll = null;

    // Removing each listener drops that listener's reference to the fragment.
    shuffleAllView.setOnClickListener(null);
    shuffleAllView = null;
    sortListView.setOnClickListener(null);
    sortListView = null;
    backView.setOnClickListener(null);
    backView = null;
    rootContainerView.setOnClickListener(null);
    rootContainerView = null;

    // Base-class bindings are released after this class's own.
    super.unbind();
  }
}
