/*
 * Binds the five views of IncludeFoldersFragment from the inflated layout into the fragment's
 * fields and clears them again on unbind. Construction runs the superclass binding first, and
 * unbind clears these fields before calling super.unbind.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.include;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;

public class IncludeFoldersFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IncludeFoldersFragment target;

  public IncludeFoldersFragment_ViewBinding(IncludeFoldersFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so ButterKnife throws if the id is missing from the layout or the
    // view has a different type.
    target.rvExInSongs = Utils.findRequiredViewAsType(source, R.id.rv_ex_in_songs, "field 'rvExInSongs'", RecyclerView.class);
    target.ivSongNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
    target.tvSongNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
    target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_add_exclude_folder, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    IncludeFoldersFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExInSongs = null;
    target.ivSongNoSong = null;
    target.tvSongNoSong = null;
    target.llAdsContainerEmptySong = null;
    target.fab = null;

    super.unbind();
  }
}
