/*
 * Connects the views of one SongAdapter.ViewHolder to its fields. The constructor looks up each
 * view by id in the item view and stores it in the matching holder field.
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, and the
 * message names the quoted field. unbind works only once: it releases every field and marks the
 * binding as cleared, so a second call throws IllegalStateException.
 */
package com.free.music.youtube.player.nhacvang.ui.songs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class SongAdapter$ViewHolder_ViewBinding implements Unbinder
{
  /**
   * Set in the constructor and nulled by unbind; a null value is what marks the binding as
   * cleared.
   */
  private SongAdapter.ViewHolder holder;
  
  public SongAdapter$ViewHolder_ViewBinding(SongAdapter.ViewHolder paramViewHolder, View paramView)
  {
      holder = paramViewHolder;
      // Any layout bound this way must contain all ten ids with matching view types. Otherwise
      // construction stops at the first one that is missing.
      paramViewHolder.ivItemSongVisualization = Utils.findRequiredViewAsType(paramView, R.id.iv_item_song_visualization, "field 'ivItemSongVisualization'", ImageView.class);
      paramViewHolder.ivItemLoading = Utils.findRequiredViewAsType(paramView, R.id.iv_item_song_loading, "field 'ivItemLoading'", ImageView.class);
      paramViewHolder.ivItemNormal = Utils.findRequiredViewAsType(paramView, R.id.iv_item_normal, "field 'ivItemNormal'", ImageView.class);
      paramViewHolder.ivItemSongAvatar = Utils.findRequiredViewAsType(paramView, R.id.iv_item_song_avatar, "field 'ivItemSongAvatar'", ImageView.class);
      paramViewHolder.tvItemSongTitle = Utils.findRequiredViewAsType(paramView, R.id.tv_item_song_title, "field 'tvItemSongTitle'", TextView.class);
      paramViewHolder.tvItemViewCount = Utils.findRequiredViewAsType(paramView, R.id.tv_item_song_view_count, "field 'tvItemViewCount'", TextView.class);
      paramViewHolder.ibItemSongMore = Utils.findRequiredViewAsType(paramView, R.id.ib_item_song_more, "field 'ibItemSongMore'", ImageButton.class);
      paramViewHolder.tvItemSongDuration = Utils.findRequiredViewAsType(paramView, R.id.tv_item_song_duration, "field 'tvItemSongDuration'", TextView.class);
      paramViewHolder.rlSong = Utils.findRequiredViewAsType(paramView, R.id.rl_song, "field 'rlSong'", RelativeLayout.class);
      paramViewHolder.imgDownloaded = Utils.findRequiredViewAsType(paramView, R.id.img_downloaded, "field 'imgDownloaded'", ImageView.class);
    }
  
  public void unbind()
  {
    // Reads the holder into a local so the field can be cleared before the views are released.
    SongAdapter.ViewHolder localViewHolder = this.holder;
    if(localViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the field first means a repeated call fails at the check above instead of nulling
    // the fields again.
    this.holder = null;
      // Nulling the fields drops the holder's references, so a holder that outlives its item view
      // no longer keeps the views alive.
      localViewHolder.ivItemSongVisualization = null;
      localViewHolder.ivItemLoading = null;
    localViewHolder.ivItemNormal = null;
      localViewHolder.ivItemSongAvatar = null;
      localViewHolder.tvItemSongTitle = null;
      localViewHolder.tvItemViewCount = null;
      localViewHolder.ibItemSongMore = null;
      localViewHolder.tvItemSongDuration = null;
      localViewHolder.rlSong = null;
      localViewHolder.imgDownloaded = null;
    }
}
