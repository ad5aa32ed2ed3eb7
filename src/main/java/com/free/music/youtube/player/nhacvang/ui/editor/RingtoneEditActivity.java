/*
 * Loads the file once into a SoundFile, for the waveform and for writing frames, and into a
 * MediaPlayer, for playing the selection. mStart and mEnd, in seconds, are the state shared by
 * markers, text fields, step buttons and playback, and every writer ends in updateDisplay. A 100
 * ms Handler loop mirrors that state into the fields and stops playback at mEnd. Trim, middle and
 * duplicate write frame ranges to a cached preview and keep them in mBounds, so saving writes the
 * same frames to the location MediaStore assigns.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.storage.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The ringtone editor for the MP3 or WAV file given as the ACTION_EDIT data: the two markers choose a range on the
 * waveform (dragged, typed in seconds or stepped), which plays on its own and makes a preview (trim to it, cut it out,
 * or duplicate it in place); the preview plays with its seek bar and is saved as music, alarm, notification or
 * ringtone with its MediaStore row and its library song, then may become that type's default, and a ringtone may go
 * to a contact.
 */
public class RingtoneEditActivity extends BaseActivity implements MarkerView.MarkerListener {
    /**
     * Seconds moved by each start or end step button.
     */
    private static final double STEP = 0.1;
    /**
     * Milliseconds jumped by fast-forward and rewind.
     */
    private static final int SEEK_MS = 5000;
    /**
     * Indexed by the save dialog's type position: 0 music, 1 alarm, 2 notification, 3 ringtone,
     * matching the IS_ flags set in save.
     */
    private static final String[] TYPE_DIRS = {Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_ALARMS,
            Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_RINGTONES};
    /**
     * Same indexing as TYPE_DIRS; entry 0 is never read, because a music save finishes before the
     * default step.
     */
    private static final int[] DEFAULT_TYPES = {0, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION,
            RingtoneManager.TYPE_RINGTONE};
    @BindView(R.id.audio_name) TextView mAudioName;
    @BindView(R.id.starttext) EditText mStartText;
    @BindView(R.id.endtext) EditText mEndText;
    @BindView(R.id.startmarker) MarkerView mStartMarker;
    @BindView(R.id.endmarker) MarkerView mEndMarker;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(com.utility.R.id.info) TextView mInfo;
    @BindView(R.id.play) ImageButton mPlayButton;
    @BindView(R.id.waveform) WaveformView mWaveformView;
    @BindView(R.id.zoom_in) ImageView mZoomInButton;
    @BindView(R.id.zoom_out) ImageView mZoomOutButton;
    @BindView(R.id.play_preview) ImageButton mPlayPreview;
    @BindView(R.id.btn_save_preview) ImageButton mSavePreview;
    @BindView(R.id.time_size_preview) TextView mTimerPreview;
    @BindView(R.id.timer_current_preview) TextView mTimerCurrentPreview;
    @BindView(R.id.btn_trim) LinearLayout mTrim;
    @BindView(R.id.btn_middle) LinearLayout mMiddle;
    @BindView(R.id.btn_duplicate) LinearLayout mDuplicate;
    @BindView(R.id.seekbar_preview) SeekBar mSeekbar;
    @BindView(R.id.ll_screen_edit) LinearLayout llScreenEdit;
    @BindView(R.id.sv_control) ScrollView svControl;
    @BindView(R.id.rl_wave_area) RelativeLayout rlWaveArea;
    MediaPlayer mPlayer;
    /**
     * Created on first use by previewPlayer for the current preview file, and released and nulled
     * by each makePreview.
     */
    private MediaPlayer mPreviewPlayer;
    private final Handler mHandler = new Handler();
    /**
     * Posted again by runScheduledTask every 100 ms; onDestroy removes it so no post outlives the
     * activity.
     */
    private final Runnable mTimer = new ActivityRunnable(this);
    private File mFile;
    /**
     * Null until a preview is written, and again after a failed write; the play, seek and save
     * actions check it.
     */
    private File mPreview;
    /**
     * Pairs of start and end frames of the last preview; save writes them again, so the saved file
     * is what was heard.
     */
    private int[] mBounds;
    private SoundFile mSoundFile;
    /**
     * The markers, the steps and the text handlers all clamp so that mStart never passes mEnd.
     */
    double mStart;
    double mEnd;
    /**
     * Finger x and marker time at the press; onDrag adds the finger's travel, turned into seconds,
     * to that time.
     */
    private double mTouchStart;
    private double mTouchInitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_edit);
        ButterKnife.bind(this);
        applyTheme(findViewById(com.utility.R.id.container));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The data Uri's path is taken as a plain file path.
        mFile = new File(getIntent().getData().getPath());
        mAudioName.setText(mFile.getName());
        try {
            // A failure in parsing or in preparing the player shows the unsupported toast and
            // closes the editor before any view is wired.
            mSoundFile = new SoundFile(mFile);
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(mFile.getPath());
            mPlayer.prepare();
            // When the file ends naturally, the play icons and the waveform cursor are reset.
            mPlayer.setOnCompletionListener(mp -> handlePause());
        } catch (IOException e) {
            AppUtils.showToast(this, R.string.msg_not_support_edit_audio_file);
            finish();
            return;
        }
        mWaveformView.setSoundFile(mSoundFile);
        // The selection starts as the whole file: mStart defaults to 0 and mEnd is the full
        // length.
        mEnd = mSoundFile.seconds();
        // Both fields take only values from 0 to the full length; they share one filter array.
        InputFilter[] filters = {new DoubleRangeFilter(0, mEnd)};
        mStartText.setFilters(filters);
        mEndText.setFilters(filters);
        mStartMarker.setListener(this);
        mEndMarker.setListener(this);
        // Runs after the first layout, when the waveform's width is known.
        mWaveformView.post(this::updateDisplay);
        // Starts the 100 ms loop, which runs until onDestroy.
        runScheduledTask();
        // The guide shows on the first opening, and on every one while its box is ticked.
        if (GuidePrefs.getAndIncrementGuideCount(this) == 0 || GuidePrefs.isShowGuide(this)) {
            new GuideDialog(this, false).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the callback first stops the loop from touching released players.
        mHandler.removeCallbacks(mTimer);
        if (mPlayer != null) mPlayer.release();
        if (mPreviewPlayer != null) mPreviewPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the editor; the super call still runs.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    private static String format(double seconds) {
        // Uses two decimals with Locale.US, so the dot separator matches what Double.parseDouble
        // reads back from the fields.
        return String.format(Locale.US, "%.2f", seconds);
    }

    /** Places the markers and the waveform's window so the start marker stays in sight. */
    private void updateDisplay() {
        int width = mWaveformView.getWidth(), start = mWaveformView.secondsToPixels(mStart);
        // Example: a 1000 px view, start at 3000 px, file 8000 px wide gives offset max(0,
        // min(2500, 7000)) = 2500, centring the start marker. Near either end of the file the
        // offset pins to 0 or to the full width minus the view width.
        int offset = Math.max(0, Math.min(start - width / 2, mWaveformView.secondsToPixels(mSoundFile.seconds()) - width));
        mWaveformView.setParameters(mStart, mEnd, offset);
        // Each marker is shifted by half its width, so its centre sits on its time.
        mStartMarker.setTranslationX(start - offset - mStartMarker.getWidth() / 2f);
        mEndMarker.setTranslationX(mWaveformView.secondsToPixels(mEnd) - offset - mEndMarker.getWidth() / 2f);
        mInfo.setText(format(mStart) + " - " + format(mEnd) + " (" + format(mEnd - mStart) + " " + getString(R.string.lbl_seconds) + ")");
        mZoomInButton.setEnabled(mWaveformView.canZoomIn());
        mZoomOutButton.setEnabled(mWaveformView.canZoomOut());
    }

    /** Every 100 ms: shows the marker times in the fields not being edited, follows and ends playback. */
    void runScheduledTask() {
        // A focused field is left alone so typing isn't overwritten, and the equals check skips
        // setText, which would fire the text watchers on every tick.
        if (!mStartText.hasFocus() && !mStartText.getText().toString().equals(format(mStart))) mStartText.setText(format(mStart));
        if (!mEndText.hasFocus() && !mEndText.getText().toString().equals(format(mEnd))) mEndText.setText(format(mEnd));
        if (mPlayer.isPlaying()) {
            mWaveformView.setPlayback(mPlayer.getCurrentPosition() / 1000.0);
            // The end is checked once per tick, so playback can pass mEnd by up to one tick before
            // pausing.
            if (mPlayer.getCurrentPosition() >= mEnd * 1000) handlePause();
        }
        if (mPreviewPlayer != null && mPreviewPlayer.isPlaying()) {
            // The seek bar's max is the preview length in ms, so the position maps across
            // directly.
            mSeekbar.setProgress(mPreviewPlayer.getCurrentPosition());
            mTimerCurrentPreview.setText(format(mPreviewPlayer.getCurrentPosition() / 1000.0));
        }
        // Reposts itself; only onDestroy's removeCallbacks ends the loop.
        mHandler.postDelayed(mTimer, 100);
    }

    /**
     * onPlayPreview calls this before starting, so the main player never plays under the preview.
     */
    void handlePause() {
        if (mPlayer.isPlaying()) mPlayer.pause();
        if (mPreviewPlayer != null && mPreviewPlayer.isPlaying()) mPreviewPlayer.pause();
        mWaveformView.setPlayback(-1);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayPreview.setImageResource(android.R.drawable.ic_media_play);
    }

    public void onStartTextChanged(Editable s) {
        try {
            // A value past the end marker is clamped to it; text that is not a number, such as an
            // empty field or a lone dot, is ignored and the old time stays.
            mStart = Math.min(Double.parseDouble(s.toString()), mEnd);
            updateDisplay();
        } catch (NumberFormatException ignored) {
        }
    }

    public void onEndTextChanged(Editable s) {
        try {
            // Clamped to at least the start marker: with start 2.0, typing 1.5 sets the end to
            // 2.0.
            mEnd = Math.max(Double.parseDouble(s.toString()), mStart);
            updateDisplay();
        } catch (NumberFormatException ignored) {
        }
    }

    public void onClick(View view) {
        // One handler serves several buttons, told apart by view id; every branch, even one that
        // changes nothing, ends in updateDisplay.
        int id = view.getId();
        if (id == R.id.play) {
            if (mPlayer.isPlaying()) {
                handlePause();
            } else {
                ((AudioManager) getSystemService(AUDIO_SERVICE)).requestAudioFocus(new AudioFocusListener(this),
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                // Playback always starts at the start marker, not where it was paused.
                mPlayer.seekTo((int) (mStart * 1000));
                mPlayer.start();
                mPlayButton.setImageResource(android.R.drawable.ic_media_pause);
            }
        } else if (id == R.id.btn_save_preview) {
            if (mPreview != null) {
                // The default name is the file name without its extension; the reply arrives on a
                // Handler made on this thread and runs save there.
                new FileSaveDialog(this, AppUtils.removeExtension(mFile.getName()),
                        Message.obtain(new Handler(msg -> {
                            save((String) msg.obj, msg.arg1);
                            return true;
                        }))).show();
            }
        } else if ((id == R.id.ffwd || id == R.id.rew) && mPlayer.isPlaying()) {
            // Example: at 12000 ms with 10 s to 15 s selected, fast-forward targets 17000 and is
            // clamped to 15000, while rewind targets 7000 and is clamped to 10000.
            int to = mPlayer.getCurrentPosition() + (id == R.id.ffwd ? SEEK_MS : -SEEK_MS);
            mPlayer.seekTo((int) Math.max(mStart * 1000, Math.min(mEnd * 1000, to)));
        } else if (id == R.id.start_time_back) {
            // Each step moves 0.1 s and stays within 0 to mEnd for the start, and mStart to the
            // file's length for the end.
            mStart = Math.max(0, mStart - STEP);
        } else if (id == R.id.start_time_ahead) {
            mStart = Math.min(mEnd, mStart + STEP);
        } else if (id == R.id.end_time_back) {
            mEnd = Math.max(mStart, mEnd - STEP);
        } else if (id == R.id.end_time_ahead) {
            mEnd = Math.min(mSoundFile.seconds(), mEnd + STEP);
        }
        updateDisplay();
    }

    public void startZoomIn() {
        mWaveformView.zoomIn();
        updateDisplay();
    }

    public void startZoomOut() {
        mWaveformView.zoomOut();
        updateDisplay();
    }

    /** The preview keeps only the selection. */
    public void onTrim() {
        makePreview(mSoundFile.frameAt(mStart), mSoundFile.frameAt(mEnd));
    }

    /** The preview is the whole file with the selection cut out. */
    public void onMidle() {
        // Two ranges are joined: frame 0 to the start, then the end to the last frame.
        makePreview(0, mSoundFile.frameAt(mStart), mSoundFile.frameAt(mEnd), mSoundFile.numFrames);
    }

    /** The preview is the whole file with the selection played twice. */
    public void onDuplicate() {
        // The ranges overlap, so the selected frames play twice: for a 10 s file with 2 to 4 s
        // selected, 0 to 4 s then 2 to 10 s gives 12 s.
        makePreview(0, mSoundFile.frameAt(mEnd), mSoundFile.frameAt(mStart), mSoundFile.numFrames);
    }

    private void makePreview(int... bounds) {
        // Stops playback and drops the old preview player first, because the file it reads is
        // about to be overwritten.
        handlePause();
        if (mPreviewPlayer != null) mPreviewPlayer.release();
        mPreviewPlayer = null;
        mBounds = bounds;
        // Always the same cache file, overwritten by each new preview.
        mPreview = new File(getCacheDir(), "preview" + (mSoundFile.wav ? ".wav" : ".mp3"));
        try (OutputStream os = new FileOutputStream(mPreview)) {
            mSoundFile.write(os, bounds);
        } catch (IOException e) {
            // After a failed write no preview exists, so play, seek and save do nothing.
            mPreview = null;
            AppUtils.showToast(this, R.string.msg_error_input);
            return;
        }
        int frames = 0;
        // Sums each pair's length: bounds 0, 400, 100, 1000 give 400 + 900 = 1300 frames.
        for (int k = 0; k + 1 < bounds.length; k += 2) frames += bounds[k + 1] - bounds[k];
        double seconds = frames * mSoundFile.secondsPerFrame();
        mTimerPreview.setText(format(seconds));
        mTimerCurrentPreview.setText(format(0));
        // The length in ms becomes the seek bar's max, which the loop and onTouch use and save
        // stores as DURATION.
        mSeekbar.setMax((int) (seconds * 1000));
        mSeekbar.setProgress(0);
    }

    private MediaPlayer previewPlayer() throws IOException {
        // Built only when needed after each makePreview, since makePreview nulls the field.
        if (mPreviewPlayer == null) {
            mPreviewPlayer = new MediaPlayer();
            mPreviewPlayer.setDataSource(mPreview.getPath());
            mPreviewPlayer.prepare();
            mPreviewPlayer.setOnCompletionListener(mp -> {
                handlePause();
                mSeekbar.setProgress(0);
            });
        }
        return mPreviewPlayer;
    }

    public void onPlayPreview() {
        if (mPreview == null) return;
        try {
            // previewPlayer can throw while preparing; the toast then reports it and nothing
            // plays.
            if (previewPlayer().isPlaying()) {
                handlePause();
            } else {
                // Pauses the main player as well, then starts the preview at the seek bar's
                // position, which a touch may have moved.
                handlePause();
                mPreviewPlayer.seekTo(mSeekbar.getProgress());
                mPreviewPlayer.start();
                mPlayPreview.setImageResource(android.R.drawable.ic_media_pause);
            }
        } catch (IOException e) {
            AppUtils.showToast(this, R.string.msg_error_input);
        }
    }

    /** A touch on the preview's seek bar moves the preview to that point. */
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true in every case marks the touch as handled; a zero width is skipped before
        // it is used as a divisor.
        if (mPreview == null || view.getWidth() == 0) return true;
        // Example: a max of 20000 ms and a touch at x 150 on a 600 px bar give 0.25, which is 5000
        // ms; touches past either end clamp to 0 or to the max.
        int to = (int) (mSeekbar.getMax() * Math.max(0, Math.min(1, event.getX() / view.getWidth())));
        try {
            previewPlayer().seekTo(to);
        } catch (IOException e) {
            return true;
        }
        mSeekbar.setProgress(to);
        mTimerCurrentPreview.setText(format(to / 1000.0));
        return true;
    }

    /** Adds the MediaStore row of a file in the type's folder with the type's flags, then writes the preview there. */
    private void save(String name, int type) {
        // type indexes TYPE_DIRS, so it must be 0 to 3, as the save dialog's positions are.
        File dir = Environment.getExternalStoragePublicDirectory(TYPE_DIRS[type]);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + (mSoundFile.wav ? ".wav" : ".mp3"));
        // From Android 10 MediaStore sets the path itself from the folder and the name.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, TYPE_DIRS[type]);
        } else {
            // Before Android 10 the row carries the full target path in DATA.
            values.put(MediaStore.MediaColumns.DATA, new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getPath());
        }
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mSoundFile.wav ? "audio/x-wav" : "audio/mpeg");
        values.put(MediaStore.Audio.Media.DURATION, mSeekbar.getMax());
        values.put(MediaStore.Audio.Media.IS_MUSIC, type == 0);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == 1);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == 2);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == 3);
        // The row is made first, and its DATA column is read back in both cases to learn where the
        // file must be written.
        Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor row = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            File out = new File(row.getString(0));
            // Creates the type's folder if it is missing.
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                // Writes the frames in mBounds, the last preview, even if the markers have moved
                // since.
                mSoundFile.write(os, mBounds);
            }
            // The saved file joins the library as a rescan would find it.
            FileUtils.registerReceivedFile(this, out.getPath());
        } catch (IOException e) {
            AppUtils.showToast(this, R.string.msg_error_input);
            return;
        }
        // The result carries the new row's Uri and is set before any dialog, so it stands however
        // the activity closes.
        setResult(RESULT_OK, new Intent().setData(uri));
        // Music has no default or contact step, so the editor closes at once.
        if (type == 0) {
            finish();
            return;
        }
        new AfterSaveActionDialog(this, Message.obtain(new Handler(msg -> {
            // As the song menu's ringtone row does, a missing settings grant sends the user to grant it.
            if (msg.arg1 == R.id.button_make_default && !AppUtils.canWriteSettings(this)) {
                AppUtils.openWriteSettings(this);
            } else if (msg.arg1 == R.id.button_make_default) {
                // DEFAULT_TYPES turns the dialog's type into the RingtoneManager type.
                RingtoneManager.setActualDefaultRingtoneUri(this, DEFAULT_TYPES[type], uri);
            }
            // A ringtone also opens the contact chooser with the new Uri, whichever button was
            // pressed.
            if (type == 3) startActivity(new Intent(this, ChooseContactActivity.class).setData(uri));
            finish();
            return true;
        }))).show();
    }

    @Override
    public void onSelect(MarkerView marker) {
    }

    @Override
    public void onPress(MarkerView marker, float x) {
        // The press records the starting point that onDrag measures from.
        mTouchStart = x;
        mTouchInitial = marker == mStartMarker ? mStart : mEnd;
    }

    @Override
    public void onDrag(MarkerView marker, float x) {
        // Movement is relative to the press, so the marker keeps its offset from the finger.
        moveMarker(marker, mTouchInitial + mWaveformView.pixelsToSeconds(x - mTouchStart));
    }

    @Override
    public void onNudgeLeft(MarkerView marker, int nSteps) {
        // Each nudge step counts as one pixel, turned into seconds at the current zoom.
        moveMarker(marker, (marker == mStartMarker ? mStart : mEnd) - mWaveformView.pixelsToSeconds(nSteps));
    }

    @Override
    public void onNudgeRight(MarkerView marker, int nSteps) {
        moveMarker(marker, (marker == mStartMarker ? mStart : mEnd) + mWaveformView.pixelsToSeconds(nSteps));
    }

    /** The start marker stays between 0 and the end marker, the end marker between the start and the file's end. */
    private void moveMarker(MarkerView marker, double seconds) {
        if (marker == mStartMarker) {
            // Example: with the end at 5 s, dragging the start to 7 s leaves it at 5 s, and
            // dragging it to -1 s gives 0.
            mStart = Math.max(0, Math.min(mEnd, seconds));
        } else {
            mEnd = Math.max(mStart, Math.min(mSoundFile.seconds(), seconds));
        }
        updateDisplay();
    }

    @Override
    public void onFocus(MarkerView marker) {
    }

    @Override
    public void onRelease(MarkerView marker) {
    }

    @Override
    public void onPaint() {
    }

    @Override
    public void onKeyReleased() {
    }
}
