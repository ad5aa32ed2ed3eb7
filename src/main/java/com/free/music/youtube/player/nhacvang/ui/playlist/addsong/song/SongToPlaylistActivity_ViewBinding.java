/*
 * Wires the views of SongToPlaylistActivity in the ButterKnife way. The constructor finds the
 * required views, stores the list in the activity's field and sets listeners on both buttons.
 * unbind undoes each of these steps before the base binding unbinds. The create button uses
 * CreatePlaylistClickListener, and the add button uses a debouncing listener that calls
 * onAddToPlaylists.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the playlist list and the two buttons of SongToPlaylistActivity.
 */
public class SongToPlaylistActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SongToPlaylistActivity target;
  private View viewCreatePlaylist;
  private View viewAddToPlaylists;

  public SongToPlaylistActivity_ViewBinding(final SongToPlaylistActivity target, View source) {
    super(target, source);
    this.target = target;
    // findRequiredViewAsType throws when the id is missing from the layout, so a layout change
    // shows up here at bind time.
    target.rvPlaylists = Utils.findRequiredViewAsType(source, R.id.rv_song_to_playlist, "field 'rvPlaylists'", RecyclerView.class);
    viewCreatePlaylist = Utils.findRequiredView(source, R.id.btn_create_playlist, "method 'onCreatePlaylist'");
    viewCreatePlaylist.setOnClickListener(new CreatePlaylistClickListener(this, target));
    viewAddToPlaylists = Utils.findRequiredView(source, R.id.btn_add_to_playlist, "method 'onAddToPlaylists'");
    // The debouncing listener lets a quick double tap call onAddToPlaylists only once, so the
    // songs are not added twice.
    viewAddToPlaylists.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddToPlaylists();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws rather than touching views that have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rvPlaylists = null;
    target = null;
    // Listeners are cleared so the buttons no longer hold the activity after unbind.
    viewCreatePlaylist.setOnClickListener(null);
    viewCreatePlaylist = null;
    viewAddToPlaylists.setOnClickListener(null);
    viewAddToPlaylists = null;
    super.unbind();
  }
}
