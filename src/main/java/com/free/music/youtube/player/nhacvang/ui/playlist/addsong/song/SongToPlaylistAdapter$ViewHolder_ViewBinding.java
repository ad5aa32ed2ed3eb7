/*
 * Wires and unwires the three views of one SongToPlaylistAdapter row. The constructor looks each
 * view up by id in the inflated row and stores it in the holder's fields. unbind later nulls those
 * fields, and it can run only once per binding.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.addsong.song;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class SongToPlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SongToPlaylistAdapter.ViewHolder target;

  public SongToPlaylistAdapter$ViewHolder_ViewBinding(SongToPlaylistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.ivItemSongToPlAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_song_to_pl_avatar, "field 'ivItemSongToPlAvatar'", ImageView.class);
    target.tvItemSongToPlName = Utils.findRequiredViewAsType(source, R.id.tv_item_song_to_pl_name, "field 'tvItemSongToPlName'", TextView.class);
    target.cbItemPlaylistSelected = Utils.findRequiredViewAsType(source, R.id.cb_item_playlist_selected, "field 'cbItemPlaylistSelected'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SongToPlaylistAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here instead of silently writing nulls
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemSongToPlAvatar = null;
    target.tvItemSongToPlName = null;
    target.cbItemPlaylistSelected = null;
  }
}
