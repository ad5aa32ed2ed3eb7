/*
 * Binds MainActivity's view fields to its layout and routes clicks on the progress_loading view to
 * fakeClickProgress. The constructor calls super first, so the base bindings exist before this
 * class's bindings. unbind clears this class's fields and listener, then delegates to the base
 * unbind, and throws if the bindings were already cleared.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity_ViewBinding;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.github.clans.fab.FloatingActionMenu;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener from the progress_loading view.
   */
  private View viewProgressLoading;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // mainScreen is bound as a plain View with no type check. Every other field is checked against
    // its declared class, and a missing or mistyped view throws with the quoted field name.
    target.mainScreen = Utils.findRequiredView(source, R.id.main_screen, "field 'mainScreen'");
    target.pagerTab = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'pagerTab'", SmartTabLayout.class);
    target.pagerMain = Utils.findRequiredViewAsType(source, R.id.pager_main, "field 'pagerMain'", ViewPager.class);
    target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", RelativeLayout.class);
    target.frPlayerControls = Utils.findRequiredViewAsType(source, R.id.fr_player_controls, "field 'frPlayerControls'", FrameLayout.class);
    target.rlSplash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rlSplash'", RelativeLayout.class);
    // A single lookup serves both the mProgressLoading field and its click listener.
    view = Utils.findRequiredView(source, R.id.progress_loading, "field 'mProgressLoading' and method 'fakeClickProgress'");
    target.mProgressLoading = Utils.castView(view, R.id.progress_loading, "field 'mProgressLoading'", FrameLayout.class);
    viewProgressLoading = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fakeClickProgress();
      }
    });
    target.fabCreatePlaylist = Utils.findRequiredViewAsType(source, R.id.fab_create_playlist, "field 'fabCreatePlaylist'", FloatingActionMenu.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.rlInternetDown = Utils.findRequiredViewAsType(source, R.id.rl_internet_down, "field 'rlInternetDown'", RelativeLayout.class);
    target.rlNetworkAvailable = Utils.findRequiredViewAsType(source, R.id.rl_network_available, "field 'rlNetworkAvailable'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainScreen = null;
    target.pagerTab = null;
    target.pagerMain = null;
    target.llBannerBottom = null;
    target.frPlayerControls = null;
    target.rlSplash = null;
    target.mProgressLoading = null;
    target.fabCreatePlaylist = null;
    target.appBarLayout = null;
    target.rlInternetDown = null;
    target.rlNetworkAvailable = null;

    viewProgressLoading.setOnClickListener(null);
    viewProgressLoading = null;

    // Runs last, so the base class clears its bindings after this class clears its own; this
    // reverses the constructor's order.
    super.unbind();
  }
}
