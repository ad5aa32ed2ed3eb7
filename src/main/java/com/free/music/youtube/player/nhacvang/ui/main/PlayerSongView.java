/*
 * Builds a mini player bar. In onCreate it inflates its layout, binds views through ButterKnife,
 * registers with EventBus and then shows the current song. The PlaybackListener callbacks for
 * meta, queue, media store and service connection all lead into setPlayingSongInfo; play-state
 * changes refresh only the button and the progress polling. Each call to startProgressUpdates
 * reposts a PlayerSongProgressUpdater on one shared Handler. onDestroy unregisters from EventBus
 * and cancels that pending post. onCreate must run before any callback, because context and the
 * bound views are null until then.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.music.youtube.player.nhacvang.events.EventTypeHolder;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.PlaybackListener;
import com.free.music.youtube.player.nhacvang.ui.base.lifecycle.BaseCustomView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.free.music.youtube.player.nhacvang.ui.player.PlayerActivity;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Mini player bar that mirrors MusicPlayerRemote's current song and play state and opens PlayerActivity
 * when tapped.
 */
public class PlayerSongView extends BaseCustomView implements PlaybackListener {
    private View view;
    /**
     * Set to the base activity in onCreate. onOpenPlayerScreen casts it to Activity, and image
     * loading and dp conversion also use it.
     */
    private Context context;

    @BindView(R.id.pb_playing_song)
    ProgressBar pbPlayingSong;

    @BindView(R.id.iv_cover_playing_song)
    CircleImageView ivCoverPlayingSong;

    @BindView(R.id.tv_playing_song_title)
    TextView tvPlayingSongTitle;

    @BindView(R.id.tv_playing_song_author)
    TextView tvPlayingSongAuthor;

    @BindView(R.id.pb_progressbar)
    ProgressBar pbProgressbar;

    @BindView(R.id.iv_playing_play)
    AppCompatImageView ivPlayingPlay;
    @BindView(R.id.iv_playing_next)
    AppCompatImageView ivPlayingNext;
    @BindView(R.id.iv_playing_prev)
    AppCompatImageView ivPlayingPrev;

    private Song song;
    /**
     * Duration of the shown song, or 0 when setPlayingSongInfo finds no song with a non-empty data
     * path.
     */
    long currentDuration;

    public PlayerSongView(Context context) {
        super(context);
    }

    /**
     * Created with the no-argument constructor, so posts run on the looper of the thread that
     * builds this view.
     */
    Handler handler = new Handler();
    /**
     * Created once and then reused, so removeCallbacks in startProgressUpdates and onDestroy
     * targets the same instance that was posted.
     */
    private Runnable progressRunnable = null;


    /**
     * Starts the song progress bar empty on a 0 to 100 scale, before any song is shown.
     */
    private void resetProgressBar() {
        pbPlayingSong.setProgress(0);
        pbPlayingSong.setMax(100);
    }

    @Override
    public void onRepeatModeChanged() {
        DebugLog.logd("onRepeatModeChanged");
    }

    @Override
    public void onServiceDisconnected() {
        DebugLog.logd("onServiceDisconnected");
    }

    @Override
    public void onPlayingMetaChanged() {
        DebugLog.logd("onPlayingMetaChanged");
        setPlayingSongInfo();
    }

    @Override
    public void onShuffleModeChanged() {
        DebugLog.logd("onShuffleModeChanged");
    }

    @Override
    public void onServiceConnected() {
        DebugLog.logd("onServiceConnected");
        setPlayingSongInfo();

    }

    @Override
    public void onPlayStateChanged() {
        DebugLog.logd("onPlayStateChanged");
        updatePlayButton();
        // Reposts the progress updater, so a fresh tick follows every play or pause.
        startProgressUpdates();

    }

    @Override
    public void onQueueChanged() {
        DebugLog.logd("onQueueChanged");
        setPlayingSongInfo();
    }

    @Override
    public void onMediaStoreChanged() {
        DebugLog.logd("onMediaStoreChanged");
        setPlayingSongInfo();
    }

    /**
     * A song with a non-empty data path fills the bar and shows it. No usable song with an empty
     * or null queue hides the bar. No usable song with a non-empty queue leaves visibility as it
     * was. The play button is refreshed in every case.
     */
    public void setPlayingSongInfo() {
        DebugLog.loge("setPlayingSongInfo - Playing queue: " + MusicPlayerRemote.getPlayingQueue().size());
        song = MusicPlayerRemote.getCurrentSong();
        currentDuration = 0;
        if (song != null && song.data != null && !song.data.isEmpty()) {
            currentDuration = song.duration;
            setVisibility(VISIBLE);
            tvPlayingSongTitle.setText(song.title);
            tvPlayingSongAuthor.setText(song.getArtistName());
            // song.data is the image source for the cover; ic_img_song_default is passed in as the
            // fallback drawable.
            AppUtils.loadImage(context, song.data, R.drawable.ic_img_song_default, ivCoverPlayingSong);

            startProgressUpdates();
        } else if (MusicPlayerRemote.getPlayingQueue() == null || MusicPlayerRemote.getPlayingQueue().isEmpty()) {
            setVisibility(GONE);
        }
        updatePlayButton();
    }

    /**
     * Removing before posting keeps at most one tick pending. Three quick calls, for example,
     * still produce a single run 250 ms after the last call.
     */
    public void startProgressUpdates() {
        if (handler == null) {
            handler = new Handler();
        }
        if (progressRunnable == null) {
            progressRunnable = new PlayerSongProgressUpdater(this);
        }


        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 250);
    }

    /**
     * Shrinks the controls in landscape: cover and play button to 32dp, next and previous to 28dp.
     * Portrait restores 42dp for cover and play and lets next and previous wrap their content.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ivCoverPlayingSong.getLayoutParams().height = UtilsLib.convertDPtoPixel(context, 32);
            ivPlayingPlay.getLayoutParams().height = UtilsLib.convertDPtoPixel(context, 32);
            ivPlayingNext.getLayoutParams().height = UtilsLib.convertDPtoPixel(context, 28);
            ivPlayingPrev.getLayoutParams().height = UtilsLib.convertDPtoPixel(context, 28);
        } else {
            ivCoverPlayingSong.getLayoutParams().height = UtilsLib.convertDPtoPixel(context, 42);
            ivPlayingPlay.getLayoutParams().height = UtilsLib.convertDPtoPixel(context, 42);
            ivPlayingNext.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivPlayingPrev.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void onCreate() {
        context = getBaseActivity();
        // Inflated without a parent and then added as a child, so the layout root's own params are
        // not resolved during inflation.
        view = LayoutInflater.from(context).inflate(R.layout.subview_home_player, null);
        addView(view);

        // Binding must come before resetProgressBar and setPlayingSongInfo, because both use the
        // bound views.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        resetProgressBar();
        setPlayingSongInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventTypeHolder eventTypeHolder) {
    }

    /*
        Action Buttons Click
     */
    @OnClick(R.id.rl_home_player_container)
    void onOpenPlayerScreen() {
        // Request code 12 lets the host activity recognise results coming back from the player
        // screen.
        Intent i = new Intent(context, PlayerActivity.class);
        ((Activity) context).startActivityForResult(i, 12);
    }

    @OnClick(R.id.iv_playing_play)
    void onPlay() {
        // Decides from MusicPlayerRemote's own state, not from the icon currently shown.
        if (MusicPlayerRemote.isPlaying()) {
            MusicPlayerRemote.pause();
        } else {
            MusicPlayerRemote.play();
        }
    }

    @OnClick(R.id.iv_playing_next)
    void onPlayNext() {
        MusicPlayerRemote.playNext();
    }

    @OnClick(R.id.iv_playing_prev)
    void onPlayPrev() {
        MusicPlayerRemote.playPrevious();
    }

    public void updatePlayButton() {
        if (MusicPlayerRemote.isPlaying()) {
            ivPlayingPlay.setImageResource(R.drawable.ic_pause_min);
        } else {
            ivPlayingPlay.setImageResource(R.drawable.ic_play_min);
        }
    }

    /**
     * Unregistering and removing the pending tick stop events and progress updates from reaching
     * the view after teardown.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }
}
