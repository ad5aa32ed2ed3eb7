/*
 * Binds WallpaperFragment's views from its inflated layout and installs the five debounced click
 * listeners, keeping each clicked view so unbind can detach its listener. The constructor fills
 * the fragment's view fields after the base class has bound its own. Then unbind clears those
 * fields and listeners and lets the base class clear its part.
 */
package com.free.music.youtube.player.nhacvang.ui.wallpaper;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;

public class WallpaperFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private WallpaperFragment target;

  private View viewRootContainer;

  private View viewPrevBg;

  private View viewNextBg;

  private View viewSetWallpaper;

  private View viewBack;

  public WallpaperFragment_ViewBinding(final WallpaperFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the source has no view with that id or the view has the wrong type.
    target.viewPaperWallpaper = Utils.findRequiredViewAsType(source, R.id.view_paper_wallpaper, "field 'viewPaperWallpaper'", ViewPager.class);
    // The same view serves as the ivPreBg field and as the target of the previous-page listener.
    view = Utils.findRequiredView(source, R.id.iv_pre_bg, "field 'ivPreBg' and method 'onPrevWallpaper'");
    target.ivPreBg = Utils.castView(view, R.id.iv_pre_bg, "field 'ivPreBg'", AppCompatImageView.class);
    viewPrevBg = view;
    view.setOnClickListener(new PrevWallpaperClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_next_bg, "field 'ivNextBg' and method 'onNextWallpaper'");
    target.ivNextBg = Utils.castView(view, R.id.iv_next_bg, "field 'ivNextBg'", AppCompatImageView.class);
    viewNextBg = view;
    view.setOnClickListener(new NextWallpaperClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_set_wallpaper, "field 'btnSetWallpaper' and method 'onSetWallpaper'");
    target.btnSetWallpaper = Utils.castView(view, R.id.btn_set_wallpaper, "field 'btnSetWallpaper'", AppCompatButton.class);
    viewSetWallpaper = view;
    view.setOnClickListener(new SetWallpaperClickListener(this, target));
    // The back icon and root container get listeners only; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.iv_wallpaper_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
    viewRootContainer = view;
    view.setOnClickListener(new FakeClickListener(this, target));
  }

  @Override
  public void unbind() {
    WallpaperFragment target = this.target;
    // A second unbind call is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPaperWallpaper = null;
    target.ivPreBg = null;
    target.ivNextBg = null;
    target.btnSetWallpaper = null;

    viewPrevBg.setOnClickListener(null);
    viewPrevBg = null;
    viewNextBg.setOnClickListener(null);
    viewNextBg = null;
    viewSetWallpaper.setOnClickListener(null);
    viewSetWallpaper = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRootContainer.setOnClickListener(null);
    viewRootContainer = null;

    // The base class bindings are released after this class's own.
    super.unbind();
  }
}
