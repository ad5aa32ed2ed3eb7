/*
 * Connects a LockScreenView to its inflated layout: the constructor finds each required child by
 * ID, stores it in the view's fields, and attaches debounced click listeners that forward to the
 * view's handler methods. The clickable views are also kept here so unbind can detach their
 * listeners after nulling every field it set. Construction and unbind pair up: one unbind per
 * binding, after which the view's fields are null and must not be touched.
 */
package com.free.music.youtube.player.nhacvang.ui.lockscreen;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class LockScreenView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private LockScreenView target;

  /**
   * Kept so unbind can remove the click listener; the same view also sits in target.ivShuffle.
   */
  private View viewShuffle;

  private View viewPlay;

  private View viewRepeat;

  /**
   * Unlock, previous and next have no field on the target, so these references are the only way
   * unbind can reach them.
   */
  private View viewUnlock;

  private View viewPrev;

  private View viewNext;

  public LockScreenView_ViewBinding(LockScreenView target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the ID is missing from source, so the layout must contain
    // every view named here; the quoted text describes the binding in that error.
    target.msgNoSong = Utils.findRequiredViewAsType(source, R.id.msg_no_song, "field 'msgNoSong'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'tvSongTitle'", TextView.class);
    target.tvSongArtist = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvSongArtist'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'tvPosition'", TextView.class);
    target.pbPlayingSong = Utils.findRequiredViewAsType(source, R.id.pb_playing_song, "field 'pbPlayingSong'", ProgressBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'tvDuration'", TextView.class);
    target.rvListSong = Utils.findRequiredViewAsType(source, R.id.rv_list_song, "field 'rvListSong'", RecyclerView.class);
    // Shuffle, play and repeat are found as plain views and then cast, because the same view both
    // fills a field and gets a click listener.
    view = Utils.findRequiredView(source, R.id.iv_shuffle, "field 'ivShuffle' and method 'onSetShuffleMode'");
    target.ivShuffle = Utils.castView(view, R.id.iv_shuffle, "field 'ivShuffle'", AppCompatImageView.class);
    viewShuffle = view;
    // The listener extends ButterKnife's DebouncingOnClickListener, which ignores clicks until a
    // re-enable it posts to the view's queue has run, so a rapid double tap triggers one action.
    view.setOnClickListener(new ShuffleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onPlay'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", AppCompatImageView.class);
    viewPlay = view;
    view.setOnClickListener(new PlayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_repeat, "field 'ivRepeat' and method 'onSetRepeatMode'");
    target.ivRepeat = Utils.castView(view, R.id.iv_repeat, "field 'ivRepeat'", AppCompatImageView.class);
    viewRepeat = view;
    view.setOnClickListener(new RepeatClickListener(this, target));
    target.sbVolume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sbVolume'", SeekBar.class);
    target.frLockScreen = Utils.findRequiredViewAsType(source, R.id.fr_lock_screen, "field 'frLockScreen'", FrameLayout.class);
    // Bound only for its click; nothing on the target holds it.
    view = Utils.findRequiredView(source, R.id.tv_unlock, "method 'onUnlockAndOpenApp'");
    viewUnlock = view;
    view.setOnClickListener(new UnlockClickListener(this, target));
    target.llControlMusic = Utils.findRequiredViewAsType(source, R.id.ll_control_music, "field 'llControlMusic'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_prev, "method 'onPlayPrevSong'");
    viewPrev = view;
    view.setOnClickListener(new PrevClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onPlayNextSong'");
    viewNext = view;
    view.setOnClickListener(new NextClickListener(this, target));
  }

  @Override
  public void unbind() {
    LockScreenView target = this.target;
    // Guards against a double unbind, which would otherwise reach the null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgNoSong = null;
    target.ivCover = null;
    target.tvSongTitle = null;
    target.tvSongArtist = null;
    target.tvPosition = null;
    target.pbPlayingSong = null;
    target.tvDuration = null;
    target.rvListSong = null;
    target.ivShuffle = null;
    target.ivPlay = null;
    target.ivRepeat = null;
    target.sbVolume = null;
    target.frLockScreen = null;
    target.llControlMusic = null;
    target.progressBar = null;
    target.tvMessage = null;

    // Removing listeners stops these views from holding listener objects that point back at the
    // target.
    viewShuffle.setOnClickListener(null);
    viewShuffle = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewRepeat.setOnClickListener(null);
    viewRepeat = null;
    viewUnlock.setOnClickListener(null);
    viewUnlock = null;
    viewPrev.setOnClickListener(null);
    viewPrev = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
