/*
 * Binds FolderFragment's annotated fields to views of its inflated layout. It also attaches a
 * touch listener to the show-root switch and a debounced click listener to the search box, and
 * unbind undoes all of it. The constructor sets every field before attaching either listener, so
 * no event can reach the fragment while its fields are still unbound.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.list;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;

public class FolderFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FolderFragment target;

  private View viewShowRoot;

  private View viewBoxSearch;

  /**
   * Lint flags touch listeners on views that never call performClick; that warning is suppressed
   * here for the switch's listener.
   */
  @SuppressLint("ClickableViewAccessibility")
  public FolderFragment_ViewBinding(final FolderFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is absent or
    // its view has a different type, so a layout change fails at bind time.
    target.rvFolders = Utils.findRequiredViewAsType(source, R.id.rv_folders, "field 'rvFolders'", RecyclerView.class);
    target.swipeRefreshFolders = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_folders, "field 'swipeRefreshFolders'", SwipeRefreshLayout.class);
    target.ivNoFolders = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoFolders'", ImageView.class);
    target.llAdsContainerEmptyFolder = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyFolder'", LinearLayout.class);
    target.tvNoFolders = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoFolders'", TextView.class);
    target.frTreeFolder = Utils.findRequiredViewAsType(source, R.id.fr_tree_folder, "field 'frTreeFolder'", FrameLayout.class);
    target.frfolderDetail = Utils.findRequiredViewAsType(source, R.id.fr_folder_details, "field 'frfolderDetail'", FrameLayout.class);
    // The switch is first found as a plain View, so one object can both be cast into the typed
    // field and carry the touch listener.
    view = Utils.findRequiredView(source, R.id.btn_show_root, "field 'swShowRoot' and method 'switchStatus'");
    target.swShowRoot = Utils.castView(view, R.id.btn_show_root, "field 'swShowRoot'", SwitchCompat.class);
    viewShowRoot = view;
    view.setOnTouchListener(new FolderSwitchTouchListener(this, target));
    view = Utils.findRequiredView(source, R.id.box_search, "field 'rootOnAccess' and method 'fakeClick'");
    target.rootOnAccess = view;
    viewBoxSearch = view;
    view.setOnClickListener(new FolderFakeClickListener(this, target));
  }

  @Override
  public void unbind() {
    FolderFragment target = this.target;
    // A repeated unbind throws here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFolders = null;
    target.swipeRefreshFolders = null;
    target.ivNoFolders = null;
    target.llAdsContainerEmptyFolder = null;
    target.tvNoFolders = null;
    target.frTreeFolder = null;
    target.frfolderDetail = null;
    target.swShowRoot = null;
    target.rootOnAccess = null;

    // Detaching the listeners makes the views drop their references to them, and through them to
    // the fragment.
    viewShowRoot.setOnTouchListener(null);
    viewShowRoot = null;
    viewBoxSearch.setOnClickListener(null);
    viewBoxSearch = null;

    super.unbind();
  }
}
