/*
 * Shows the current song and playback controls inside the lock screen overlay, driving the music
 * service through MusicPlayerRemote. The constructor binds to the service after a 500 ms delay.
 * onCreate inflates view_lock_screen, binds the annotated views with ButterKnife, shows a loading
 * spinner and registers for the service's broadcasts. Connection, track, queue and play-state
 * changes all go through refreshCurrentSong, which fills in the song details and control icons,
 * while repeat and shuffle broadcasts only redraw their own icon. A non-null unbinder marks the
 * views as bound, and onDetach undoes the bindings, the service connection, the pending progress
 * update and the receiver.
 */
package com.free.music.youtube.player.nhacvang.ui.lockscreen;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.base.lifecycle.BaseCustomView;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.free.music.youtube.player.nhacvang.ui.player.fragments.playing.PlayingAdapter;
import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.utility.DebugLog;

/**
 * Lock screen view
 */
public class LockScreenView extends BaseCustomView implements ServiceConnection {

    /**
     * Taken from getContext() in onCreate, so it is null until then. The service bind in the
     * constructor uses the constructor argument instead.
     */
    private Context context;
    private View rootView;
    private Unbinder unbinder;
    private Song currentSong;
    /**
     * Token returned by bindToService and passed back to unbindFromService in onDetach. It is null
     * until the delayed bind runs.
     */
    private MusicPlayerRemote.MusicServiceToken serviceToken;
    private PlayingAdapter playingAdapter;

    @BindView(R.id.fr_lock_screen)
    FrameLayout frLockScreen;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_song_title)
    TextView tvSongTitle;
    @BindView(R.id.tv_author)
    TextView tvSongArtist;
    @BindView(R.id.sb_volume)
    SeekBar sbVolume;
    @BindView(R.id.pb_playing_song)
    ProgressBar pbPlayingSong;
    @BindView(R.id.rv_list_song)
    RecyclerView rvListSong;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.iv_play)
    AppCompatImageView ivPlay;
    @BindView(R.id.iv_shuffle)
    AppCompatImageView ivShuffle;
    @BindView(R.id.iv_repeat)
    AppCompatImageView ivRepeat;
    @BindView(R.id.msg_no_song)
    TextView msgNoSong;
    @BindView(R.id.ll_control_music)
    LinearLayout llControlMusic;
    @BindView(R.id.startTime)
    TextView tvPosition;
    @BindView(R.id.endTime)
    TextView tvDuration;
    long duration;
    Handler progressHandler = new Handler();
    private Handler messageHandler = new Handler();
    private String pendingText = "";
    private Runnable progressUpdater = new LockScreenProgressUpdater(this);
    private PlayerStateReceiver playerStateReceiver;
    /**
     * Prevents registering the receiver twice and unregistering it when it was never registered.
     */
    private boolean receiverRegistered;
    /**
     * In the lock screen this is the LockScreenService, whose onDismiss stops the service.
     */
    private LockScreenCallback unlockListener;

    public LockScreenView(Context _context, LockScreenCallback _listener) {
        super(_context);
        this.unlockListener = _listener;
        new Handler()
                .postDelayed(
                        () -> {
                            // The bind is posted 500 ms later on the creating thread's looper.
                            // This view is the ServiceConnection, so onServiceConnected refreshes
                            // it once binding completes.
                            serviceToken = MusicPlayerRemote.bindToService(_context,
                                    this);
                        },
                        500);
    }

    private void refreshCurrentSong() {
        try {
            currentSong = AppPreferences.getCurrentSong(context);
            // Fields are filled only when a current song is stored, the views are bound and the
            // queue has entries. Otherwise the spinner set by reload stays, unless the queue turns
            // out to be empty.
            if ((currentSong != null) && (unbinder != null) && (MusicPlayerRemote.getPlayingQueue() != null)
                    && (!MusicPlayerRemote.getPlayingQueue().isEmpty())) {
                duration = currentSong.duration;
                tvSongTitle.setText(currentSong.title);
                tvSongTitle.setSelected(true);
                tvSongArtist.setText(currentSong.artistName);
                tvDuration.setText(AppUtils.formatDuration(duration));
                AppUtils.loadImage(context, currentSong.thumbnailUrl, R.drawable.ic_img_song_default, ivCover);

                // Update current item in adapter
                if (playingAdapter != null) {
                    playingAdapter.notifyDataSetChanged();
                }

                updateControlIcons();
                startProgressUpdates();

                progressBar.setVisibility(View.GONE);
                msgNoSong.setVisibility(View.GONE);
                llControlMusic.setVisibility(View.VISIBLE);
            }
            // An empty queue switches to the no-song message. Any exception during the refresh is
            // printed and ignored.
            if (MusicPlayerRemote.getPlayingQueue().isEmpty()) {
                updateEmptyState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateRepeatIcon() {
        int repeatMode = MusicPlayerRemote.getRepeatMode();
        // Each of the three repeat modes has its own icon; any other value leaves the current icon
        // in place.
        if (repeatMode == MusicService.REPEAT_MODE_NONE) {
            ivRepeat.setImageResource(R.drawable.repeat_off);
        } else if (repeatMode == MusicService.REPEAT_MODE_ALL) {
            ivRepeat.setImageResource(R.drawable.repeat);
        } else if (repeatMode == MusicService.REPEAT_MODE_THIS) {
            ivRepeat.setImageResource(R.drawable.repeat_once);
        }
    }

    private void updateShuffleIcon() {
        // Shuffle mode 1 shows the active icon, and every other value shows the plain one.
        if (MusicPlayerRemote.getShuffleMode() == 1) {
            ivShuffle.setImageResource(R.drawable.shuffle_active);
        } else {
            ivShuffle.setImageResource(R.drawable.shuffle);
        }
    }

    private void updateControlIcons() {
        if (MusicPlayerRemote.isPlaying()) {
            ivPlay.setImageResource(R.drawable.pause);
        } else {
            ivPlay.setImageResource(R.drawable.play);
        }
        updateShuffleIcon();
        updateRepeatIcon();
    }

    public void updateEmptyState() {
        // Does nothing until ButterKnife has bound the views in onCreate.
        if (unbinder == null) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        if ((MusicPlayerRemote.getPlayingQueue() == null)
                || (MusicPlayerRemote.getPlayingQueue().isEmpty())) {
            msgNoSong.setVisibility(View.VISIBLE);
            llControlMusic.setVisibility(View.GONE);
        } else {
            msgNoSong.setVisibility(View.GONE);
            llControlMusic.setVisibility(View.VISIBLE);
        }
    }

    public void reload() {
        DebugLog.loge("");
        // Shows the spinner and resets the song progress to 0 out of 100 before refreshing.
        progressBar.setVisibility(View.VISIBLE);
        msgNoSong.setVisibility(View.GONE);
        llControlMusic.setVisibility(View.GONE);

        pbPlayingSong.setProgress(0);
        pbPlayingSong.setMax(100);

        refreshCurrentSong();
    }

    @Override
    public void onCreate() {
        context = this.getContext();
        LocaleContextWrapper.applyDefaultLanguage(context);
        // context is set first because reload and the receiver registration both use it. The views
        // are bound before reload touches them.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_lock_screen, null, false);
        unbinder = ButterKnife.bind(this, rootView);
        addView(rootView);

        reload();
        registerPlayerReceiver();
    }
    @OnClick(R.id.iv_play)
    void onPlay() {
        // Toggles based on the service's current state, not on the icon.
        if (MusicPlayerRemote.isPlaying()) {
            MusicPlayerRemote.pause();
        } else {
            MusicPlayerRemote.play();
        }
    }
    @OnClick(R.id.iv_next)
    void onPlayNextSong() {
        // At the last song with repeat off, a message is shown for 4000 ms instead of skipping.
        // The pending hide is cleared first, so each tap restarts the timer and an earlier hide
        // cannot cut a later message short.
        if ((MusicPlayerRemote.isLastSong()) && (MusicPlayerRemote.getRepeatMode() == MusicService.REPEAT_MODE_NONE)) {
            messageHandler.removeCallbacksAndMessages(null);
            tvMessage.setText(R.string.msg_last_song);
            tvMessage.setVisibility(View.VISIBLE);
            messageHandler.postDelayed(
                    () -> {
                        // ButterKnife's unbind sets the bound fields to null, so the delayed hide
                        // checks for null.
                        if (tvMessage != null) {
                            tvMessage.setVisibility(View.INVISIBLE);
                        }
                    },
                    4000);
        } else {
            MusicPlayerRemote.playNext();
        }
    }

    @OnClick(R.id.iv_previous)
    void onPlayPrevSong() {
        // Works the same way as onPlayNextSong, but at the first song.
        if ((MusicPlayerRemote.isFirstSong()) && (MusicPlayerRemote.getRepeatMode() == MusicService.REPEAT_MODE_NONE)) {

            messageHandler.removeCallbacksAndMessages(null);
            tvMessage.setText(R.string.msg_first_song);
            tvMessage.setVisibility(View.VISIBLE);
            messageHandler.postDelayed(
                    () -> {
                        if (tvMessage != null) {
                            tvMessage.setVisibility(View.INVISIBLE);
                        }
                    },
                    4000);
        } else {
            MusicPlayerRemote.playPrevious();
        }
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Refreshes as soon as the connection to the music service is made.
        refreshCurrentSong();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Stops the progress updates while no service is connected.
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressUpdater);
        }
    }
    @OnClick(R.id.iv_repeat)
    void onSetRepeatMode() {
        // The icon is not changed here; it is redrawn when REPEAT_MODE_CHANGED arrives, and
        // shuffle works the same way with SHUFFLE_MODE_CHANGED.
        MusicPlayerRemote.cycleRepeatMode();
    }

    @OnClick(R.id.iv_shuffle)
    void onSetShuffleMode() {
        MusicPlayerRemote.toggleShuffleMode();
    }
    @OnClick(R.id.tv_unlock)
    void onUnlockAndOpenApp() {
        // Dismisses first, which in the lock screen stops the service, then starts MainActivity
        // 250 ms later. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
        // non-activity context, and SINGLE_TOP reuses the activity if it is already on top.
        if (unlockListener != null) {
            unlockListener.onDismiss();
        }
        new Handler().postDelayed(
                () -> {
                    Intent intent2 = new Intent(context, MainActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent2);
                },
                250);
    }
    public void registerPlayerReceiver() {
        if (!receiverRegistered) {
            playerStateReceiver = new PlayerStateReceiver();
            IntentFilter f = new IntentFilter();
            f.addAction(MusicService.PLAY_STATE_CHANGED);
            f.addAction(MusicService.SHUFFLE_MODE_CHANGED);
            f.addAction(MusicService.REPEAT_MODE_CHANGED);//Refresh repeat button
            f.addAction(MusicService.META_CHANGED);
            f.addAction(MusicService.QUEUE_CHANGED);
            f.addAction(MusicService.MEDIA_STORE_CHANGED);
            context.registerReceiver(playerStateReceiver, f);

            receiverRegistered = true;
        }
    }

    /**
     * To start progress bar update when song title is refreshed
     */
    public void startProgressUpdates() {
        if (progressHandler == null) {
            progressHandler = new Handler();
        }
        // Removing first keeps a single pending updater however often the song refreshes. The
        // first update runs 250 ms later.
        progressHandler.removeCallbacks(progressUpdater);
        progressHandler.postDelayed(progressUpdater, 250);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        unbinder.unbind();
        MusicPlayerRemote.unbindFromService(serviceToken);
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressUpdater);
        }

        if (receiverRegistered) {
            context.unregisterReceiver(playerStateReceiver);
            receiverRegistered = false;
        }
    }

    private class PlayerStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context p1, Intent p2) {
            // Track, queue and play-state changes run a full refresh, and queue changes also
            // re-check the empty state. Repeat and shuffle changes only redraw their icon, and
            // MEDIA_STORE_CHANGED is received but not acted on.
            switch (p2.getAction()) {
                case MusicService.META_CHANGED:
                    refreshCurrentSong();
                    break;
                case MusicService.QUEUE_CHANGED:
                    refreshCurrentSong();
                    updateEmptyState();
                    break;
                case MusicService.PLAY_STATE_CHANGED:
                    refreshCurrentSong();
                    break;
                case MusicService.REPEAT_MODE_CHANGED:
                    updateRepeatIcon();
                    break;
                case MusicService.SHUFFLE_MODE_CHANGED:
                    updateShuffleIcon();
                    break;
                case MusicService.MEDIA_STORE_CHANGED:

                    break;
            }
        }
    }
}
