/*
 * Connects an AlbumDetailsFragment to its inflated layout. The constructor looks up each required
 * view, stores it in the fragment's fields, and attaches a click listener that calls the matching
 * fragment method. It also keeps its own references to the clicked views. unbind reverses all of
 * this and may run once per binding.
 */
package com.free.music.youtube.player.nhacvang.ui.album.details;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;

public class AlbumDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AlbumDetailsFragment target;

  private View shuffleView;

  private View sortView;

  private View backView;

  private View containerView;

  public AlbumDetailsFragment_ViewBinding(final AlbumDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws with the quoted field or method description when the id is
    // absent from source, so a layout mismatch fails at bind time.
    target.tvAlbumDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_detail_title, "field 'tvAlbumDetailTitle'", TextView.class);
    target.rvAlbumDetail = Utils.findRequiredViewAsType(source, R.id.rv_album_detail, "field 'rvAlbumDetail'", RecyclerView.class);
    target.swipeRefreshAlbumDetail = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_album_detail, "field 'swipeRefreshAlbumDetail'", SwipeRefreshLayout.class);
    // The shuffle button is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_shuft_list, "field 'btnShuffleAll' and method 'shuffAllSong'");
    target.btnShuffleAll = view;
    shuffleView = view;
    view.setOnClickListener(new AlbumShuffleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "method 'sortListSong'");
    sortView = view;
    view.setOnClickListener(new AlbumSortClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_album_detail_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new AlbumBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
    containerView = view;
    view.setOnClickListener(new AlbumFakeClickListener(this, target));
  }

  @Override
  public void unbind() {
    AlbumDetailsFragment target = this.target;
    // A null target marks a binding that is already cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlbumDetailTitle = null;
    target.rvAlbumDetail = null;
    target.swipeRefreshAlbumDetail = null;
    target.btnShuffleAll = null;

    // Removing the listeners releases the views' references to them, and with that their
    // references to this binding and the fragment.
    shuffleView.setOnClickListener(null);
    shuffleView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    backView.setOnClickListener(null);
    backView = null;
    containerView.setOnClickListener(null);
    containerView = null;

    super.unbind();
  }
}
