/*
 * Binds FolderDetailsFragment's annotated fields to views in the inflated layout and attaches one
 * debounced listener per clickable view, each forwarding to the fragment method for that id.
 * unbind reverses this only once. It nulls the fields and detaches the listeners, then lets the
 * base binding clear its own part.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.details;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;

public class FolderDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FolderDetailsFragment target;

  /**
   * Every view that gets a listener is kept here, including those with no fragment field, so
   * unbind can still detach its listener.
   */
  private View viewShuffleAll;

  private View viewSortList;

  private View viewBack;

  private View viewRootContainer;

  public FolderDetailsFragment_ViewBinding(final FolderDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field or method when the id is
    // missing or the view has another type, so a layout mismatch fails at bind time.
    target.tvFolderDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_folder_detail_title, "field 'tvFolderDetailTitle'", TextView.class);
    target.rvFolderDetail = Utils.findRequiredViewAsType(source, R.id.rv_folder_detail, "field 'rvFolderDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_shuft_list, "field 'btnShuffleAll' and method 'shuffAllSong'");
    target.btnShuffleAll = view;
    viewShuffleAll = view;
    view.setOnClickListener(new ShuffleAllClickListener(this, target));
    target.swipeRefreshFolderDetail = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_folder_detail, "field 'swipeRefreshFolderDetail'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "method 'sortListSong'");
    viewSortList = view;
    view.setOnClickListener(new SortListClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_folder_detail_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
    viewRootContainer = view;
    view.setOnClickListener(new DetailsFakeClickListener(this, target));
  }

  @Override
  public void unbind() {
    FolderDetailsFragment target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so a second unbind
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFolderDetailTitle = null;
    target.rvFolderDetail = null;
    target.btnShuffleAll = null;
    target.swipeRefreshFolderDetail = null;

    // Removing each listener drops the view's reference to it, and through it to the fragment.
    viewShuffleAll.setOnClickListener(null);
    viewShuffleAll = null;
    viewSortList.setOnClickListener(null);
    viewSortList = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRootContainer.setOnClickListener(null);
    viewRootContainer = null;

    super.unbind();
  }
}
