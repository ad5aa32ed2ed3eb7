/*
 * Wraps an Android MediaPlayer behind the Playback interface, streams each path through the app's
 * HttpProxyCacheServer and reports track ends to PlaybackCallbacks. setDataSource must succeed
 * before position, duration and isPlaying give real values. The prepared flag guards them, and
 * most calls that throw IllegalStateException return false or -1. Volume fades run on a daemon
 * Timer: start and startFadeOut schedule VolumeFadeInTask or VolumeFadeOutTask, which step the
 * shared volume field every 100 ms. An error swaps in a fresh MediaPlayer so the next
 * setDataSource can still be used.
 */
package com.free.music.youtube.player.nhacvang.pservices;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Log;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import com.free.music.youtube.player.nhacvang.BaseApplication;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.playback.Playback;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayer implements Playback, OnErrorListener, OnCompletionListener, CacheListener {
    private Context context;
    private Playback.PlaybackCallbacks listener;
    /**
     * The current player; it is replaced after an error and when onCompletion promotes nextPlayer,
     * so don't hold on to a reference to it.
     */
    MediaPlayer player = new MediaPlayer();
    /**
     * Optional second player promoted by onCompletion and released by release.
     */
    private MediaPlayer nextPlayer;
    /**
     * Fade level shared with the fade tasks on the Timer thread; the value last passed to the
     * player trails it by one step.
     */
    float volume = 0;
    /**
     * True once prepareAsync was issued without error, not when the player reports prepared;
     * reset, onError and setDataSource clear it.
     */
    private boolean prepared = false;
    private MediaPlayer.OnPreparedListener preparedListener;

    public MusicPlayer(Context context, MediaPlayer.OnPreparedListener preparedListener) {
        this.context = context;
        this.preparedListener = preparedListener;
        // Keeps the CPU awake during playback; the MediaPlayer created after an error gets the
        // same wake mode.
        player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
    }

    public void reset() {
        player.reset();
        prepared = false;
    }

    @Override
    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    @Override
    public boolean isInitialized() {
        return prepared;
    }

    @Override
    public boolean isPlaying() {
        // Checking prepared first means the player is not queried before a data source was set.
        return prepared && player.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Switch to the queued next player if there is one.
        if (mp == player && nextPlayer != null) {
            // prepared is false while the old player is released and true again once the next
            // player is current.
            prepared = false;
            player.release();
            player = nextPlayer;
            prepared = true;
            nextPlayer = null;
            if (listener != null) {
                listener.onTrackWentToNext();
            }
        } else {
            if (listener != null) {
                listener.onTrackEnded();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The failed player is released and replaced by a fresh one, which has no listeners until
        // the next setDataSource.
        prepared = false;
        player.release();
        player = new MediaPlayer();
        player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        if (context != null) {
            AppUtils.showToast(context, R.string.unplayable_file);
        }
        // Returning false tells MediaPlayer the error was not handled.
        return false;
    }

    @Override
    public boolean pause() {
        try {
            player.pause();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public int position() {
        // -1 means no position: nothing is prepared, or the player is in a state that throws.
        if (!prepared) {
            return -1;
        }
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    @Override
    public boolean setVolume(float vol) {
        try {
            player.setVolume(vol, vol);
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public boolean start() {
        try {
            player.start();
            startFadeIn();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }


    public void startFadeIn() {


        // Fades only when the user setting is on and the track is longer than 10 000 ms; other
        // tracks play at whatever volume the player already has.
        if (AppPreferences.isFadeVolumeOn(context) && player.getDuration() > 10000) {

            volume = 0;
            // Cancelling the old timer and task first keeps two fades from writing the volume at
            // once.
            if ( fadeTimer != null ) {
                fadeTimer.cancel();
                fadeTimer.purge();
            }
            fadeTimer = new Timer(true);
            // A step of 1/50 = 0.02 on a 100 ms period: the first tick sets 0, and the fade stops
            // after about 50 ticks, roughly 5 s.
            float step = 1f / 50;
            if(fadeTask != null){
                fadeTask.cancel();
            }
            fadeTask = new VolumeFadeInTask(this, step);
            fadeTimer.schedule(fadeTask, 100, 100);
        }
    }

    /**
     * Each fade replaces these; the tasks cancel them through these fields once they reach their
     * limit.
     */
    Timer fadeTimer;
    TimerTask fadeTask;

    private boolean prepareDataSource(MediaPlayer mediaPlayer, final String path) {
        if (context == null) return false;
        try {
            HttpProxyCacheServer proxy = BaseApplication.getProxy(context);
            // Registers this object for cache progress on the original path; onCacheAvailable does
            // nothing with it.
            proxy.registerCacheListener(this, path);
            // The player reads the proxy's local URL instead of the path, so the stream goes
            // through the cache server.
            String proxyUrl = proxy.getProxyUrl(path);
            Log.d("ServerCache", "Use proxy url " + proxyUrl + " instead of original url " + path);
            // Reset first so a player that already had a source can take a new one.
            mediaPlayer.reset();
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setDataSource(context, Uri.parse(proxyUrl), null);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(preparedListener);
            // Preparation is asynchronous: success here only means it was started, and the
            // prepared listener reports when playback can begin.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("AsyncException", e.toString());
            return false;
        }
        // Completion and error listeners are attached only after a successful setup; on failure
        // the method has already returned.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);

        // Announces the audio session so audio-effect apps can attach to it, using the current
        // player's session id.
        Intent intent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, context.getPackageName());
        intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
        context.sendBroadcast(intent);
        return true;
    }

    @Override
    public boolean setDataSource(final String path) {
        prepared = false;
        // Cleared before preparing, so the flag is false during the attempt and then holds its
        // result.
        prepared = prepareDataSource(player, path);
        return prepared;
    }

    @Override
    public void startFadeOut() {


        // Same setting and 10 000 ms gate as the fade-in; this fade steps 0.02 from 1 toward 0
        // over about 50 ticks.
        if (AppPreferences.isFadeVolumeOn(context) && player.getDuration() > 10000) {

            // The fade steps down from full volume, which the player keeps until the first tick.
            volume = 1;
            float step = 1f / 50;
            if ( fadeTimer != null ) {
                fadeTimer.cancel();
                fadeTimer.purge();
            }
            fadeTimer = new Timer(true);
            if(fadeTask != null){
                fadeTask.cancel();
            }
            fadeTask = new VolumeFadeOutTask(this, step);
            fadeTimer.schedule(fadeTask, 100, 100);
        }
    }

    @Override
    public int getDuration() {
        if (!prepared) {
            return -1;
        }
        try {
            return player.getDuration();
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    void decrementVolume(float step) {
        try {
            // Applies the current level, then lowers it for the next tick; a player that throws
            // only logs the error.
            player.setVolume(volume, volume);
            volume -= step;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setListener(Playback.PlaybackCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        // reset also clears prepared, so position and getDuration return -1 afterwards.
        reset();
        player.release();
        if (nextPlayer != null) {
            nextPlayer.release();
        }
    }

    @Override
    public int seekTo(int whereto) {
        try {
            player.seekTo(whereto);
            // Returns the requested position, not where the player lands, or -1 if the player
            // refuses.
            return whereto;
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    void incrementVolume(float step) {
        try {
            // The mirror of decrementVolume: it sets the current level, then raises it for the
            // next tick.
            player.setVolume(volume, volume);
            volume += step;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {

    }

    public void onProxyUrl(String proxyUrl) {

    }
}
