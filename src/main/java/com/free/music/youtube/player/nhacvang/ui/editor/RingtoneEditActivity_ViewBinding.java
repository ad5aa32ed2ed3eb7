/*
 * Wires a RingtoneEditActivity's views after the base binding has done its part. Each required
 * view is looked up by id, cast to the field's type and stored in the activity. Views with
 * handlers get a listener that forwards to the activity: the two edit texts get text watchers, the
 * preview seek bar a touch listener and the rest click listeners. Each such view and each watcher
 * is kept here so unbind can detach those objects, clear the activity's fields and then let the
 * base class clear its own.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity_ViewBinding;

public class RingtoneEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RingtoneEditActivity target;

  /**
   * Kept together with its watcher so unbind can remove the very watcher instance that was added.
   */
  private View endTextView;

  private TextWatcher endTextWatcher;

  private View playView;

  private View startTextView;

  private TextWatcher startTextWatcher;

  private View zoomInView;

  private View zoomOutView;

  private View playPreviewView;

  private View savePreviewView;

  private View trimView;

  private View middleView;

  private View duplicateView;

  /**
   * Held as a plain View; it gets a touch listener, not a click listener.
   */
  private View seekbarView;

  private View ffwdView;

  private View rewView;

  private View endTimeBackView;

  private View startTimeBackView;

  private View startTimeAheadView;

  private View endTimeAheadView;

  /**
   * Silences the lint check on touch listeners, which is raised by the seek bar's
   * setOnTouchListener below.
   */
  @SuppressLint("ClickableViewAccessibility")
  public RingtoneEditActivity_ViewBinding(final RingtoneEditActivity target, View source) {
    // The base binding runs first and binds what the base activity declares before this class sets
    // the subclass fields.
    super(target, source);

    // Kept for unbind; once it is null, the binding counts as cleared.
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step and throws with the quoted description
    // if the id is missing or the type differs, so a mismatched layout fails here rather than
    // later.
    target.mAudioName = Utils.findRequiredViewAsType(source, R.id.audio_name, "field 'mAudioName'", TextView.class);
    // A view that is both a field and a handler source is found once, cast for the field and also
    // kept as a plain View for unbind.
    view = Utils.findRequiredView(source, R.id.endtext, "field 'mEndText' and method 'onEndTextChanged'");
    target.mEndText = Utils.castView(view, R.id.endtext, "field 'mEndText'", EditText.class);
    endTextView = view;
    // The watcher is built from this binding and the activity; the cast below is needed because
    // findRequiredView returns a plain View.
    endTextWatcher = new EndTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(endTextWatcher);
    target.mEndMarker = Utils.findRequiredViewAsType(source, R.id.endmarker, "field 'mEndMarker'", MarkerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // This id comes from the com.utility resource class, not the app's R, so the layout must
    // contain a view with that library id.
    target.mInfo = Utils.findRequiredViewAsType(source, com.utility.R.id.info, "field 'mInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play, "field 'mPlayButton' and method 'onClick'");
    target.mPlayButton = Utils.castView(view, R.id.play, "field 'mPlayButton'", ImageButton.class);
    playView = view;
    // Each click listener is built from this binding and the activity; the description string
    // names the activity method it is bound for.
    view.setOnClickListener(new PlayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.starttext, "field 'mStartText' and method 'onStartTextChanged'");
    target.mStartText = Utils.castView(view, R.id.starttext, "field 'mStartText'", EditText.class);
    startTextView = view;
    startTextWatcher = new StartTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(startTextWatcher);
    target.mStartMarker = Utils.findRequiredViewAsType(source, R.id.startmarker, "field 'mStartMarker'", MarkerView.class);
    target.mWaveformView = Utils.findRequiredViewAsType(source, R.id.waveform, "field 'mWaveformView'", WaveformView.class);
    view = Utils.findRequiredView(source, R.id.zoom_in, "field 'mZoomInButton' and method 'startZoomIn'");
    target.mZoomInButton = Utils.castView(view, R.id.zoom_in, "field 'mZoomInButton'", ImageView.class);
    zoomInView = view;
    view.setOnClickListener(new ZoomInClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.zoom_out, "field 'mZoomOutButton' and method 'startZoomOut'");
    target.mZoomOutButton = Utils.castView(view, R.id.zoom_out, "field 'mZoomOutButton'", ImageView.class);
    zoomOutView = view;
    view.setOnClickListener(new ZoomOutClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.play_preview, "field 'mPlayPreview' and method 'onPlayPreview'");
    target.mPlayPreview = Utils.castView(view, R.id.play_preview, "field 'mPlayPreview'", ImageButton.class);
    playPreviewView = view;
    view.setOnClickListener(new PlayPreviewClickListener(this, target));
    // Like play, ffwd, rew and the four time-adjust views, this view's description names the
    // shared method 'onClick'.
    view = Utils.findRequiredView(source, R.id.btn_save_preview, "field 'mSavePreview' and method 'onClick'");
    target.mSavePreview = Utils.castView(view, R.id.btn_save_preview, "field 'mSavePreview'", ImageButton.class);
    savePreviewView = view;
    view.setOnClickListener(new SavePreviewClickListener(this, target));
    target.mTimerPreview = Utils.findRequiredViewAsType(source, R.id.time_size_preview, "field 'mTimerPreview'", TextView.class);
    target.mTimerCurrentPreview = Utils.findRequiredViewAsType(source, R.id.timer_current_preview, "field 'mTimerCurrentPreview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_trim, "field 'mTrim' and method 'onTrim'");
    target.mTrim = Utils.castView(view, R.id.btn_trim, "field 'mTrim'", LinearLayout.class);
    trimView = view;
    view.setOnClickListener(new TrimClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_middle, "field 'mMiddle' and method 'onMidle'");
    target.mMiddle = Utils.castView(view, R.id.btn_middle, "field 'mMiddle'", LinearLayout.class);
    middleView = view;
    view.setOnClickListener(new MiddleClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_duplicate, "field 'mDuplicate' and method 'onDuplicate'");
    target.mDuplicate = Utils.castView(view, R.id.btn_duplicate, "field 'mDuplicate'", LinearLayout.class);
    duplicateView = view;
    view.setOnClickListener(new DuplicateClickListener(this, target));
    // The seek bar gets an OnTouchListener instead of a click listener, so its handler sees raw
    // touch events; under Android's contract, returning true from it keeps them from the seek
    // bar's own handling.
    view = Utils.findRequiredView(source, R.id.seekbar_preview, "field 'mSeekbar' and method 'onTouch'");
    target.mSeekbar = Utils.castView(view, R.id.seekbar_preview, "field 'mSeekbar'", SeekBar.class);
    seekbarView = view;
    view.setOnTouchListener(new SeekbarTouchListener(this, target));
    // These three containers are fields only and get no listener, so unbind just nulls them.
    target.llScreenEdit = Utils.findRequiredViewAsType(source, R.id.ll_screen_edit, "field 'llScreenEdit'", LinearLayout.class);
    target.svControl = Utils.findRequiredViewAsType(source, R.id.sv_control, "field 'svControl'", ScrollView.class);
    target.rlWaveArea = Utils.findRequiredViewAsType(source, R.id.rl_wave_area, "field 'rlWaveArea'", RelativeLayout.class);
    // ffwd, rew and the four time-adjust views bind only a method, so no activity field is set;
    // each view is kept here solely to detach its listener.
    view = Utils.findRequiredView(source, R.id.ffwd, "method 'onClick'");
    ffwdView = view;
    view.setOnClickListener(new FfwdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rew, "method 'onClick'");
    rewView = view;
    view.setOnClickListener(new RewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.end_time_back, "method 'onClick'");
    endTimeBackView = view;
    view.setOnClickListener(new EndTimeBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.start_time_back, "method 'onClick'");
    startTimeBackView = view;
    view.setOnClickListener(new StartTimeBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.start_time_ahead, "method 'onClick'");
    startTimeAheadView = view;
    view.setOnClickListener(new StartTimeAheadClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.end_time_ahead, "method 'onClick'");
    endTimeAheadView = view;
    view.setOnClickListener(new EndTimeAheadClickListener(this, target));
  }

  @Override
  public void unbind() {
    RingtoneEditActivity target = this.target;
    // Unbinding twice fails fast instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so a later call hits the check above even if a step
    // below throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.mAudioName = null;
    target.mEndText = null;
    target.mEndMarker = null;
    target.mToolbar = null;
    target.mInfo = null;
    target.mPlayButton = null;
    target.mStartText = null;
    target.mStartMarker = null;
    target.mWaveformView = null;
    target.mZoomInButton = null;
    target.mZoomOutButton = null;
    target.mPlayPreview = null;
    target.mSavePreview = null;
    target.mTimerPreview = null;
    target.mTimerCurrentPreview = null;
    target.mTrim = null;
    target.mMiddle = null;
    target.mDuplicate = null;
    target.mSeekbar = null;
    target.llScreenEdit = null;
    target.svControl = null;
    target.rlWaveArea = null;

    ((TextView) endTextView).removeTextChangedListener(endTextWatcher);
    // The removal above used the exact watcher stored at binding time, which is why that watcher
    // was kept.
    endTextWatcher = null;
    endTextView = null;
    playView.setOnClickListener(null);
    playView = null;
    ((TextView) startTextView).removeTextChangedListener(startTextWatcher);
    startTextWatcher = null;
    startTextView = null;
    zoomInView.setOnClickListener(null);
    zoomInView = null;
    zoomOutView.setOnClickListener(null);
    zoomOutView = null;
    playPreviewView.setOnClickListener(null);
    playPreviewView = null;
    savePreviewView.setOnClickListener(null);
    savePreviewView = null;
    trimView.setOnClickListener(null);
    trimView = null;
    middleView.setOnClickListener(null);
    middleView = null;
    duplicateView.setOnClickListener(null);
    duplicateView = null;
    // Cleared with setOnTouchListener, matching how this listener was set.
    seekbarView.setOnTouchListener(null);
    seekbarView = null;
    ffwdView.setOnClickListener(null);
    ffwdView = null;
    rewView.setOnClickListener(null);
    rewView = null;
    endTimeBackView.setOnClickListener(null);
    endTimeBackView = null;
    startTimeBackView.setOnClickListener(null);
    startTimeBackView = null;
    startTimeAheadView.setOnClickListener(null);
    startTimeAheadView = null;
    endTimeAheadView.setOnClickListener(null);
    endTimeAheadView = null;

    // The base class is unbound last, after this subclass's views and listeners are released.
    super.unbind();
  }
}
