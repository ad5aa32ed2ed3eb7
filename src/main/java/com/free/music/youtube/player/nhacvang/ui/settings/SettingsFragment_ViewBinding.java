/*
 * Wires the settings layout to SettingsFragment. The constructor finds each required view by id,
 * stores typed references in the fragment's fields, and attaches listeners that call the
 * fragment's handler methods. Rows get debounced click listeners, four switches get check-change
 * listeners, and two switches get touch listeners whose return value the fragment controls. Each
 * view that received a listener is also kept in a private field here, so that unbind can null the
 * fragment fields, detach every listener and then hand over to the base binding. unbind may run
 * only once per instance.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.annotation.SuppressLint;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment_ViewBinding;

public class SettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks this binding as already
   * unbound.
   */
  private SettingsFragment target;

  /**
   * This field and the View fields after it hold the views that received listeners, because
   * several rows, such as the method-only ones, have no fragment field to reach them through
   * later.
   */
  private View viewGetProVersion;

  private View viewGift;

  private View viewAlbumType;

  private View viewFadeVolume;

  private View viewShakeHand;

  private View viewRememberPlayedPosition;

  private View viewLockScreen;

  private View viewHideSong;

  private View viewSettingFadeVolume;

  private View viewSettingShakeChangeSong;

  private View viewAlbumViewType;

  private View viewPlayInLockscreen;

  private View viewRescanMusic;

  private View viewExcludeSongs;

  private View viewRememberNote;

  private View viewFeedback;

  private View viewRate;

  private View viewChangeTheme;

  private View viewLanguage;

  private View viewShare;

  private View viewHidenTab;

  private View viewHideSongDuration;

  private View viewSleepTime;

  private View viewSmartShare;

  /**
   * The touch-listener lint check is suppressed because two switches get raw touch listeners. The
   * lookups run in order, and the first missing id or wrong widget type throws
   * IllegalStateException, leaving every later field unset.
   */
  @SuppressLint("ClickableViewAccessibility")
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    // The base binding receives the same target and root view before this class binds its own
    // views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent; the description naming
    // the field and method is used only in that exception message.
    view = Utils.findRequiredView(source, R.id.ll_settings_get_pro_version, "field 'llGetProVersion' and method 'onGetProVersion'");
    // castView checks that this same view is a LinearLayout, so a single lookup serves both the
    // fragment field and the click listener.
    target.llGetProVersion = Utils.castView(view, R.id.ll_settings_get_pro_version, "field 'llGetProVersion'", LinearLayout.class);
    viewGetProVersion = view;
    // The anonymous listener captures target, which is why unbind has to detach it to release the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetProVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_gift, "field 'rlGift' and method 'onOpenGift'");
    // This cast requires the element with this id to be a RelativeLayout in the layout; any other
    // widget type throws.
    target.rlGift = Utils.castView(view, R.id.ll_settings_gift, "field 'rlGift'", RelativeLayout.class);
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenGift();
      }
    });
    // findRequiredViewAsType finds and casts in one call. These two text views get no listener, so
    // no View field is kept for them and unbind only nulls them on the fragment.
    target.tvSettingsVersion = Utils.findRequiredViewAsType(source, R.id.tv_settings_version, "field 'tvSettingsVersion'", TextView.class);
    target.tvSettingLanauge = Utils.findRequiredViewAsType(source, R.id.tv_settings_language, "field 'tvSettingLanauge'", TextView.class);
    // The album-type toggle reports through an OnCheckedChangeListener, which also fires when code
    // calls setChecked, not only on taps.
    view = Utils.findRequiredView(source, R.id.tg_album_type, "field 'swAlbumType' and method 'onCheckedChanged'");
    target.swAlbumType = Utils.castView(view, R.id.tg_album_type, "field 'swAlbumType'", SwitchCompat.class);
    // The cast to CompoundButton below works because SwitchCompat extends it; the View-typed local
    // does not expose setOnCheckedChangeListener.
    viewAlbumType = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    // Follows the same pattern as the album toggle but routes to onCheckedChangedFadeVolume; the
    // fade-volume row is bound separately below to onClickFadeVolume.
    view = Utils.findRequiredView(source, R.id.tg_fade_volume, "field 'swFadeVolume' and method 'onCheckedChangedFadeVolume'");
    target.swFadeVolume = Utils.castView(view, R.id.tg_fade_volume, "field 'swFadeVolume'", SwitchCompat.class);
    viewFadeVolume = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChangedFadeVolume(button, isChecked);
      }
    });
    // The shake switch and its row are bound separately: the switch calls
    // onCheckedChangeShakeSong, and the row further down calls onClickShakeHand.
    view = Utils.findRequiredView(source, R.id.tg_shake_change_song, "field 'swShakeHand' and method 'onCheckedChangeShakeSong'");
    target.swShakeHand = Utils.castView(view, R.id.tg_shake_change_song, "field 'swShakeHand'", SwitchCompat.class);
    viewShakeHand = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChangeShakeSong(button, isChecked);
      }
    });
    // Only the switch goes to onCheckedRememberLocation; the ll_remember_played_position row is
    // bound further down to onShowRememberNote.
    view = Utils.findRequiredView(source, R.id.sw_remember_played_position, "field 'swRememberPlayedPosition' and method 'onCheckedRememberLocation'");
    target.swRememberPlayedPosition = Utils.castView(view, R.id.sw_remember_played_position, "field 'swRememberPlayedPosition'", SwitchCompat.class);
    viewRememberPlayedPosition = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedRememberLocation(button, isChecked);
      }
    });
    // The lock-screen switch uses a touch listener rather than a check listener, so the fragment
    // sees each MotionEvent before the switch handles it.
    view = Utils.findRequiredView(source, R.id.tg_play_lockscreen, "field 'swLockScreen' and method 'onSwitchLockScreen'");
    target.swLockScreen = Utils.castView(view, R.id.tg_play_lockscreen, "field 'swLockScreen'", SwitchCompat.class);
    viewLockScreen = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // castParam succeeds here because v is the view this listener is set on, already cast to
        // SwitchCompat above. A true return consumes the touch and keeps the switch from toggling
        // itself.
        return target.onSwitchLockScreen(Utils.castParam(v, "onTouch", 0, "onSwitchLockScreen", 0, SwitchCompat.class), event);
      }
    });
    target.tv_hide_short_time = Utils.findRequiredViewAsType(source, R.id.tv_hide_short_time, "field 'tv_hide_short_time'", TextView.class);
    // The hide-song switch follows the lock-screen pattern, with onSwitchHideSong deciding whether
    // each touch reaches the switch.
    view = Utils.findRequiredView(source, R.id.sw_hide_song, "field 'sw_hide_song' and method 'onSwitchHideSong'");
    target.sw_hide_song = Utils.castView(view, R.id.sw_hide_song, "field 'sw_hide_song'", SwitchCompat.class);
    viewHideSong = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onSwitchHideSong(Utils.castParam(v, "onTouch", 0, "onSwitchHideSong", 0, SwitchCompat.class), event);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_fade_volume, "field 'llSettingFadeVolume' and method 'onClickFadeVolume'");
    // Stored as a plain View with no cast, so any widget type with this id satisfies the binding.
    target.llSettingFadeVolume = view;
    viewSettingFadeVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFadeVolume();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_shake_change_song, "field 'llSettingShakeChangeSong' and method 'onClickShakeHand'");
    target.llSettingShakeChangeSong = view;
    viewSettingShakeChangeSong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShakeHand();
      }
    });
    // This is a method-only binding with no fragment field, and onClick is the only click handler
    // in this class that receives the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_settings_album_view_type, "method 'onClick'");
    viewAlbumViewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, each row is method-only, and its view is kept only in this binding's field so
    // that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_settings_play_in_lockscreen, "method 'onClickPlayOnScreen'");
    viewPlayInLockscreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayOnScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_rescan_music, "method 'onScanMusic'");
    viewRescanMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_exclude_songs, "method 'onExcludeSongs'");
    viewExcludeSongs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExcludeSongs();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remember_played_position, "method 'onShowRememberNote'");
    viewRememberNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowRememberNote();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_feedback, "method 'onFeedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_rate, "method 'onRateUs'");
    viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_change_theme, "method 'onChangeThemes'");
    viewChangeTheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeThemes();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_language, "method 'onChangeLanague'");
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeLanague();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_share, "method 'onShareApp'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_hiden_tab, "method 'onHidenTabs'");
    viewHidenTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHidenTabs();
      }
    });
    // This row is separate from the sw_hide_song switch above, which has a touch listener but no
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_settings_hide_song, "method 'onDurationHideSong'");
    viewHideSongDuration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDurationHideSong();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_sleep_time, "method 'onSleepTimer'");
    viewSleepTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSleepTimer();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_smart_share, "method 'onSmartShare'");
    viewSmartShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSmartShare();
      }
    });
  }

  /**
   * Releases everything the constructor set up; a second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step fails, the binding stays marked as
    // unbound.
    this.target = null;

    // Only the fields the constructor assigned are nulled, which drops the fragment's references
    // to these views.
    target.llGetProVersion = null;
    target.rlGift = null;
    target.tvSettingsVersion = null;
    target.tvSettingLanauge = null;
    target.swAlbumType = null;
    target.swFadeVolume = null;
    target.swShakeHand = null;
    target.swRememberPlayedPosition = null;
    target.swLockScreen = null;
    target.tv_hide_short_time = null;
    target.sw_hide_song = null;
    target.llSettingFadeVolume = null;
    target.llSettingShakeChangeSong = null;

    // Detaching each listener drops the anonymous objects that capture target, so the views can no
    // longer call into the fragment. The check-change switches need a CompoundButton cast to reach
    // their setter.
    viewGetProVersion.setOnClickListener(null);
    viewGetProVersion = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    ((CompoundButton) viewAlbumType).setOnCheckedChangeListener(null);
    viewAlbumType = null;
    ((CompoundButton) viewFadeVolume).setOnCheckedChangeListener(null);
    viewFadeVolume = null;
    ((CompoundButton) viewShakeHand).setOnCheckedChangeListener(null);
    viewShakeHand = null;
    ((CompoundButton) viewRememberPlayedPosition).setOnCheckedChangeListener(null);
    viewRememberPlayedPosition = null;
    // Touch listeners are removed with setOnTouchListener, matching how the two switches were
    // bound.
    viewLockScreen.setOnTouchListener(null);
    viewLockScreen = null;
    viewHideSong.setOnTouchListener(null);
    viewHideSong = null;
    viewSettingFadeVolume.setOnClickListener(null);
    viewSettingFadeVolume = null;
    viewSettingShakeChangeSong.setOnClickListener(null);
    viewSettingShakeChangeSong = null;
    viewAlbumViewType.setOnClickListener(null);
    viewAlbumViewType = null;
    viewPlayInLockscreen.setOnClickListener(null);
    viewPlayInLockscreen = null;
    viewRescanMusic.setOnClickListener(null);
    viewRescanMusic = null;
    viewExcludeSongs.setOnClickListener(null);
    viewExcludeSongs = null;
    viewRememberNote.setOnClickListener(null);
    viewRememberNote = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewChangeTheme.setOnClickListener(null);
    viewChangeTheme = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewHidenTab.setOnClickListener(null);
    viewHidenTab = null;
    viewHideSongDuration.setOnClickListener(null);
    viewHideSongDuration = null;
    viewSleepTime.setOnClickListener(null);
    viewSleepTime = null;
    viewSmartShare.setOnClickListener(null);
    viewSmartShare = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
