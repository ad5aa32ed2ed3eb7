/*
 * Binds the single image view of WallpaperItem and clears it again on unbind; a second unbind
 * throws IllegalStateException, and the base class releases its own bindings last.
 */
package com.free.music.youtube.player.nhacvang.ui.wallpaper;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;

public class WallpaperItem_ViewBinding extends BaseFragment_ViewBinding {
  private WallpaperItem target;

  public WallpaperItem_ViewBinding(WallpaperItem target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the source view lacks iv_wallpaper or that view is not an AppCompatImageView.
    target.ivWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'ivWallpaper'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    WallpaperItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWallpaper = null;

    super.unbind();
  }
}
