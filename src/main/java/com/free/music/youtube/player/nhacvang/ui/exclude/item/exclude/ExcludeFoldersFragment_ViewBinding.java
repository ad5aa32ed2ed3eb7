/*
 * Binds ExcludeFoldersFragment's annotated fields to views in the inflated layout, and routes taps
 * on the add-folder button to the fragment's onClick through FabClickListener. The constructor
 * fills every field after the base binding runs. unbind reverses this: it nulls the fields,
 * removes the click listener and then calls the base unbind.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item.exclude;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;

public class ExcludeFoldersFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ExcludeFoldersFragment target;

  private View viewFabAddExcludeFolder;

  public ExcludeFoldersFragment_ViewBinding(final ExcludeFoldersFragment target, View source) {
    super(target, source);

    this.target = target;

    // These lookups are required: a missing id or a view of the wrong type fails here, with a
    // message naming the field.
    target.rvExInSongs = Utils.findRequiredViewAsType(source, R.id.rv_ex_in_songs, "field 'rvExInSongs'", RecyclerView.class);
    target.ivSongNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
    target.tvSongNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
    target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab_add_exclude_folder, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab_add_exclude_folder, "field 'fab'", FloatingActionButton.class);
    // The raw view is kept so unbind can remove its listener after the fragment's field has been
    // nulled.
    viewFabAddExcludeFolder = view;
    view.setOnClickListener(new FabClickListener(this, target));
  }

  @Override
  public void unbind() {
    ExcludeFoldersFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExInSongs = null;
    target.ivSongNoSong = null;
    target.tvSongNoSong = null;
    target.llAdsContainerEmptySong = null;
    target.fab = null;

    viewFabAddExcludeFolder.setOnClickListener(null);
    viewFabAddExcludeFolder = null;

    super.unbind();
  }
}
