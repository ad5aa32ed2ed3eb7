/*
 * Wires PlayerSongView to its inflated layout. Each bound field gets the view with the matching
 * id. The play, next, previous and container views get debounced click listeners that call the
 * view's handlers. Each clickable view is also kept in a private field so unbind can remove its
 * listener. unbind nulls the target's fields and may be called only once.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerSongView_ViewBinding implements Unbinder {
  private PlayerSongView target;

  /**
   * Kept only so unbind can remove the click listener; the other private view fields below serve
   * the same purpose.
   */
  private View viewPlayingPlay;

  private View viewPlayingNext;

  private View viewPlayerContainer;

  private View viewPlayingPrev;

  public PlayerSongView_ViewBinding(final PlayerSongView target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, this throws with the quoted field name,
    // so the layout and the fields must stay in step.
    target.pbPlayingSong = Utils.findRequiredViewAsType(source, R.id.pb_playing_song, "field 'pbPlayingSong'", ProgressBar.class);
    target.ivCoverPlayingSong = Utils.findRequiredViewAsType(source, R.id.iv_cover_playing_song, "field 'ivCoverPlayingSong'", CircleImageView.class);
    target.tvPlayingSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_playing_song_title, "field 'tvPlayingSongTitle'", TextView.class);
    target.tvPlayingSongAuthor = Utils.findRequiredViewAsType(source, R.id.tv_playing_song_author, "field 'tvPlayingSongAuthor'", TextView.class);
    target.pbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'pbProgressbar'", ProgressBar.class);
    // Looked up once and used for both the field cast and the click listener; the description
    // names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_playing_play, "field 'ivPlayingPlay' and method 'onPlay'");
    target.ivPlayingPlay = Utils.castView(view, R.id.iv_playing_play, "field 'ivPlayingPlay'", AppCompatImageView.class);
    viewPlayingPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playing_next, "field 'ivPlayingNext' and method 'onPlayNext'");
    target.ivPlayingNext = Utils.castView(view, R.id.iv_playing_next, "field 'ivPlayingNext'", AppCompatImageView.class);
    viewPlayingNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playing_prev, "field 'ivPlayingPrev' and method 'onPlayPrev'");
    target.ivPlayingPrev = Utils.castView(view, R.id.iv_playing_prev, "field 'ivPlayingPrev'", AppCompatImageView.class);
    viewPlayingPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayPrev();
      }
    });
    // The container is bound only for its click, so PlayerSongView has no field for it.
    view = Utils.findRequiredView(source, R.id.rl_home_player_container, "method 'onOpenPlayerScreen'");
    viewPlayerContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenPlayerScreen();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerSongView target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbPlayingSong = null;
    target.ivCoverPlayingSong = null;
    target.tvPlayingSongTitle = null;
    target.tvPlayingSongAuthor = null;
    target.pbProgressbar = null;
    target.ivPlayingPlay = null;
    target.ivPlayingNext = null;
    target.ivPlayingPrev = null;

    // Removing the listeners drops the anonymous classes' captured references to the target.
    viewPlayingPlay.setOnClickListener(null);
    viewPlayingPlay = null;
    viewPlayingNext.setOnClickListener(null);
    viewPlayingNext = null;
    viewPlayingPrev.setOnClickListener(null);
    viewPlayingPrev = null;
    viewPlayerContainer.setOnClickListener(null);
    viewPlayerContainer = null;
  }
}
