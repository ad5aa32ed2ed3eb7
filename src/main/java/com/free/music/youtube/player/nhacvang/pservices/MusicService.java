/*
 * Runs playback as a started and bound service. Controls arrive as intent actions from the
 * notification and widgets, as direct calls through the binder, or from the accelerometer. The
 * queue lives in two lists, the order being played and the order it was opened in, with position
 * indexing the first; edits touch both so shuffle can be undone. openCurrent hands the current
 * song's source to the Playback object and records it, and onPrepared later seeks to any saved
 * offset and starts if asked. Every state change goes through notifyChange, which broadcasts
 * within the app, updates the seven widget sizes and refreshes the notification.
 */
package com.free.music.youtube.player.nhacvang.pservices;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_4x1_Card;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_4x1_Classic;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_4x2;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_4x5;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_5x1;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_5x2;
import com.free.music.youtube.player.nhacvang.pservices.appwidgets.AppWidget_5x5;
import com.free.music.youtube.player.nhacvang.pservices.playback.Playback;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Owns the play queue and the player, answers the control actions, keeps the widgets and the
 * notification in step and broadcasts every change.
 */
public class MusicService extends Service implements Playback.PlaybackCallbacks, MediaPlayer.OnPreparedListener, SensorEventListener {
    /**
     * Prefix for every action string; onStartCommand ignores it and switches on the part after the
     * last dot.
     */
    public static final String PACKAGE = "com.free.music.youtube.player.nhacvang.mp3.mp3player";
    /**
     * Sent through sendAction to this package and to the widgets whenever the matching state
     * changes.
     */
    public static final String META_CHANGED = PACKAGE + ".metachanged";
    public static final String QUEUE_CHANGED = PACKAGE + ".queuechanged";
    public static final String PLAY_STATE_CHANGED = PACKAGE + ".playstatechanged";
    public static final String REPEAT_MODE_CHANGED = PACKAGE + ".repeatmodechanged";
    public static final String SHUFFLE_MODE_CHANGED = PACKAGE + ".shufflemodechanged";
    public static final String MEDIA_STORE_CHANGED = PACKAGE + ".mediastorechanged";
    /**
     * cycleRepeatMode steps through these in this order, and onTrackEnded reads them when a song
     * finishes.
     */
    public static final int REPEAT_MODE_NONE = 0, REPEAT_MODE_ALL = 1, REPEAT_MODE_THIS = 2;
    private static final String CHANNEL_ID = "playing_notification";
    /**
     * The same id is used for startForeground and for later notify calls, so each update replaces
     * the one foreground notification.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * One shared instance per widget size; sendAction passes every action to all seven.
     */
    public final AppWidget_4x1_Classic appWidget4x1Classic = AppWidget_4x1_Classic.getInstance();
    public final AppWidget_4x1_Card appWidget4x1Card = AppWidget_4x1_Card.getInstance();
    public final AppWidget_4x2 appWidget4x2 = AppWidget_4x2.getInstance();
    public final AppWidget_4x5 appWidget4x5 = AppWidget_4x5.getInstance();
    public final AppWidget_5x1 appWidget5x1 = AppWidget_5x1.getInstance();
    public final AppWidget_5x2 appWidget5x2 = AppWidget_5x2.getInstance();
    public final AppWidget_5x5 appWidget5x5 = AppWidget_5x5.getInstance();

    private final IBinder binder = new MusicBinder();
    /**
     * Bound to the main looper, so delayed pauses and posted runnables run on the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one field so that removeCallbacks can find this same Runnable; a fresh method
     * reference would not match.
     */
    private final Runnable pauseRunnable = this::pauseNow;
    private Playback playback;
    /**
     * The order actually played. While shuffling, it holds the same songs as originalPlayingQueue
     * in a random order.
     */
    private List<Song> playingQueue = new ArrayList<>();
    /**
     * The order the queue was opened or extended in, restored when shuffle is turned off.
     */
    private List<Song> originalPlayingQueue = new ArrayList<>();
    /**
     * Index into playingQueue. -1 means nothing is selected, and getCurrentSong returns null for
     * any out-of-range value.
     */
    private int position = -1;
    /**
     * 0 means off and 1 means on; only these two values are ever set.
     */
    private int shuffleMode;
    private int repeatMode;
    /**
     * Set by openCurrent and read in onPrepared, because the player can start only once its source
     * is prepared; pauseNow clears it.
     */
    private boolean playWhenPrepared;
    private WidgetUpdateReceiver widgetUpdateReceiver;
    private SensorManager sensorManager;
    /**
     * Time of the last shake-triggered skip, used to allow at most one skip per second.
     */
    private long lastShakeTime;

    /**
     * Returned from onBind; MusicPlayerRemote casts the binder to this type to reach the service
     * instance.
     */
    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playback = new MusicPlayer(this, this);
        playback.setListener(this);
        widgetUpdateReceiver = new WidgetUpdateReceiver(this);
        // Lets widgets ask for a refresh through an app-widget-update broadcast; the receiver is
        // unregistered in onDestroy.
        registerReceiver(widgetUpdateReceiver, new IntentFilter(PACKAGE + ".appwidgetupdate"));
        // Notification channels exist only from Android 8.0 on. Low importance keeps the frequent
        // updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Shake detection follows the stored preference from the start; MusicPlayerRemote can
        // change it later.
        setShakeEnabled(AppPreferences.isShakeHandOn(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService by widgets and media keys, so it goes foreground at once.
        startForeground(NOTIFICATION_ID, buildNotification());
        // A null intent, or one without an action, does nothing beyond keeping the foreground
        // notification up.
        String action = intent == null ? null : intent.getAction();
        if (action != null) {
            // Only the text after the last dot is matched, so PACKAGE + ".skip" selects "skip";
            // unknown suffixes fall through silently.
            switch (action.substring(action.lastIndexOf('.') + 1)) {
                case "togglepause":
                    if (isPlaying()) pause(); else play();
                    break;
                case "play":
                    play();
                    break;
                case "pause":
                    pause();
                    break;
                // Stop is a pause without fading, plus a rewind to the start; the service keeps
                // running.
                case "stop":
                    pauseNow();
                    seek(0);
                    break;
                case "skip":
                    playNextSong();
                    break;
                case "rewind":
                    playPreviousSong();
                    break;
                case "shuffle":
                    toggleShuffleMode();
                    break;
                case "repeat":
                    cycleRepeatMode();
                    break;
                case "quitservice":
                    quit();
                    break;
            }
        }
        // The system does not restart the service after killing it; a new start command is needed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreate set up. The pending fade-out pause is dropped so it cannot run
        // against a released player.
        unregisterReceiver(widgetUpdateReceiver);
        setShakeEnabled(false);
        uiHandler.removeCallbacksAndMessages(null);
        playback.release();
        super.onDestroy();
    }

    private void quit() {
        // Saved before pausing because pauseNow saves only while playing, and a paused song should
        // still keep its offset.
        savePlayedPosition();
        pauseNow();
        // Passing true removes the notification along with the foreground state.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Looked up on each use; callers still check for null before writing.
     */
    private GreenDAOHelper db() {
        return DatabaseManager.getInstance().getHelper();
    }

    public Song getCurrentSong() {
        return position >= 0 && position < playingQueue.size() ? playingQueue.get(position) : null;
    }

    public List<Song> getPlayingQueue() {
        // Returns the live list, not a copy; MusicPlayerRemote hands it on as it is.
        return playingQueue;
    }

    public int getQueuePosition() {
        return position;
    }

    public boolean isPlaying() {
        return playback.isPlaying();
    }

    public int getCurrentPosition() {
        return playback.position();
    }

    public int getDuration() {
        return playback.getDuration();
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public int getShuffleMode() {
        return shuffleMode;
    }

    public void seek(int millis) {
        playback.seekTo(millis);
    }

    /** Replaces the queue and starts the song at startPosition (a random one when shuffling). */
    public void openQueue(List<Song> songs, int startPosition, boolean startPlaying) {
        // Invalid input leaves the current queue and playback untouched.
        if (songs == null || songs.isEmpty() || startPosition < 0 || startPosition >= songs.size()) return;
        // Saves the outgoing song's offset while position still points into the old queue.
        savePlayedPosition();
        // Both lists are copies, so later changes to the caller's list do not reach the queue.
        originalPlayingQueue = new ArrayList<>(songs);
        playingQueue = new ArrayList<>(songs);
        position = startPosition;
        // With shuffle on, the chosen start song is moved to the head of the shuffled queue and
        // position becomes 0.
        if (shuffleMode == 1) {
            shuffleKeepingCurrent();
        }
        notifyChange(QUEUE_CHANGED);
        openCurrent(startPlaying);
    }

    public void shuffleAll(List<Song> songs, boolean startPlaying) {
        if (songs == null || songs.isEmpty()) return;
        // Turning shuffle on first makes openQueue shuffle; if shuffle is already on,
        // setShuffleMode does nothing.
        setShuffleMode(1);
        // The random start index only decides which song ends up first after the shuffle.
        openQueue(songs, new java.util.Random().nextInt(songs.size()), startPlaying);
    }

    public void playSongAt(int pos) {
        // Out-of-range positions are ignored; a valid one always starts playback.
        if (pos < 0 || pos >= playingQueue.size()) return;
        savePlayedPosition();
        position = pos;
        openCurrent(true);
    }

    /** Inserts the songs right after the current one. */
    public void addSongsNext(List<Song> songs) {
        // The insert point is clamped: with position 2 in a queue of 5, the songs go in at index
        // 3. With no selection (-1), they go in at the front.
        int at = Math.min(position + 1, playingQueue.size());
        playingQueue.addAll(at, songs);
        originalPlayingQueue.addAll(Math.min(at, originalPlayingQueue.size()), songs);
        afterQueueEdit();
    }

    public void addSongs(List<Song> songs) {
        playingQueue.addAll(songs);
        originalPlayingQueue.addAll(songs);
        afterQueueEdit();
    }

    private void afterQueueEdit() {
        notifyChange(QUEUE_CHANGED);
        // If nothing was selected, the first song is loaded but not started, so the player has a
        // current song.
        if (position < 0) {
            position = 0;
            openCurrent(false);
        }
    }

    /** Drops a deleted song from the queue; removing the playing song moves on to the next one. */
    public void removeSong(Song song) {
        // Songs are matched with equals, and only the first occurrence is removed from each list.
        int index = playingQueue.indexOf(song);
        // Removed from the original order even when the song is not in playingQueue.
        originalPlayingQueue.remove(song);
        if (index < 0) return;
        playingQueue.remove(index);
        // Removing a song before the current one moves the current song down one place, so
        // position follows it.
        if (index < position) {
            position--;
            notifyChange(QUEUE_CHANGED);
        } else if (index == position) {
            boolean wasPlaying = isPlaying();
            // After removal, the same index holds the next song. If the removed song was last,
            // play wraps to 0: removing C from [A, B, C] at position 2 leaves position 0 on A. An
            // emptied queue gets -1.
            if (position >= playingQueue.size()) position = playingQueue.isEmpty() ? -1 : 0;
            notifyChange(QUEUE_CHANGED);
            // The replacement song plays only if the removed one was playing; an emptied queue
            // just pauses.
            if (position >= 0) openCurrent(wasPlaying); else pauseNow();
        } else {
            notifyChange(QUEUE_CHANGED);
        }
    }

    /** Puts the given copies (same video id) in place of the queued ones, e.g. after a move or rename. */
    public void updateSongs(List<Song> songs) {
        for (Song song : songs) {
            // Both orders are updated, so turning shuffle off later does not bring back the old
            // copies.
            for (List<Song> queue : new List[]{playingQueue, originalPlayingQueue}) {
                for (int i = 0; i < queue.size(); i++) {
                    // Every queued entry with the same video id is replaced, not just the first
                    // one.
                    if (song.getYoutubeVideoId().equals(queue.get(i).getYoutubeVideoId())) {
                        queue.set(i, song);
                    }
                }
            }
        }
        // Sent as a media change rather than a queue change, since the order stays the same.
        notifyChange(MEDIA_STORE_CHANGED);
    }

    public void play() {
        // Cancels a pending fade-out pause so it does not stop the song that was just resumed.
        uiHandler.removeCallbacks(pauseRunnable);
        if (getCurrentSong() == null) return;
        // An uninitialized player is given the current source and starts once prepared.
        if (!playback.isInitialized()) {
            openCurrent(true);
        } else if (!playback.isPlaying()) {
            // Restores full volume in case a fade-out lowered it before the pause.
            playback.setVolume(1f);
            playback.start();
            notifyChange(PLAY_STATE_CHANGED);
        }
    }

    /** With fading on, the volume fades out over five seconds before the player pauses. */
    public void pause() {
        // Fading needs a song longer than 10 s; shorter ones pause at once.
        if (AppPreferences.isFadeVolumeOn(this) && playback.getDuration() > 10000) {
            playback.startFadeOut();
            // The player keeps playing, more quietly, for these 5000 ms; pauseRunnable then pauses
            // it for real.
            uiHandler.postDelayed(pauseRunnable, 5000);
        } else {
            pauseNow();
        }
    }

    private void pauseNow() {
        uiHandler.removeCallbacks(pauseRunnable);
        // Clearing this stops a song that is still preparing from starting on its own in
        // onPrepared.
        playWhenPrepared = false;
        // Nothing is saved or broadcast when the player was not playing.
        if (playback.isPlaying()) {
            playback.pause();
            savePlayedPosition();
            notifyChange(PLAY_STATE_CHANGED);
        }
    }

    public void playNextSong() {
        if (playingQueue.isEmpty()) return;
        // Wraps around: in a queue of 4, position 3 goes to 0, and position -1 also goes to 0.
        playSongAt((position + 1) % playingQueue.size());
    }

    public void playPreviousSong() {
        if (playingQueue.isEmpty()) return;
        // Adding the size before the modulo makes position 0 in a queue of 4 give 3 rather than
        // -1.
        playSongAt((position - 1 + playingQueue.size()) % playingQueue.size());
    }

    public void cycleRepeatMode() {
        // Steps 0 → 1 → 2 → 0, meaning none, all, then this song.
        repeatMode = (repeatMode + 1) % 3;
        notifyChange(REPEAT_MODE_CHANGED);
    }

    public void toggleShuffleMode() {
        setShuffleMode(shuffleMode == 1 ? 0 : 1);
    }

    private void setShuffleMode(int mode) {
        // Setting the current mode again sends no broadcasts and does not reshuffle.
        if (shuffleMode == mode) return;
        shuffleMode = mode;
        // Captured before the lists change, since position is only valid for the old order.
        Song current = getCurrentSong();
        if (mode == 1) {
            shuffleKeepingCurrent();
        } else {
            playingQueue = new ArrayList<>(originalPlayingQueue);
            // Finds the playing song again in the original order; gives -1 if nothing was
            // selected.
            position = current == null ? -1 : playingQueue.indexOf(current);
        }
        notifyChange(SHUFFLE_MODE_CHANGED);
        notifyChange(QUEUE_CHANGED);
    }

    /** Shuffles the queue and moves the current song to its head. */
    private void shuffleKeepingCurrent() {
        // Read before shuffling, because afterwards position no longer points at this song.
        Song current = getCurrentSong();
        Collections.shuffle(playingQueue);
        if (current != null) {
            playingQueue.remove(current);
            // With the current song first, playing next moves through the rest of the queue in
            // random order.
            playingQueue.add(0, current);
            position = 0;
        }
    }

    /** A file's path as it is; a YouTube song's data is its video id, played from the video's address. */
    private static String source(Song song) {
        String data = song.getData();
        // A leading slash marks a file path, anything else is taken as a video id, and null is
        // passed on unchanged.
        return data == null || data.startsWith("/") ? data : "https://www.youtube.com/watch?v=" + data;
    }

    private void openCurrent(boolean startPlaying) {
        Song song = getCurrentSong();
        if (song == null) return;
        // A fade-out pause still pending from the previous song must not pause the new one.
        uiHandler.removeCallbacks(pauseRunnable);
        playWhenPrepared = startPlaying;
        playback.setDataSource(source(song));
        // Stores the song as the current one in the preferences each time the song changes.
        AppPreferences.setCurrentSong(this, song);
        // Every opened song is saved as recent with the current time, but a history entry needs a
        // stored id.
        if (db() != null) {
            song.setPlayTime(new java.util.Date());
            db().saveRecentSong(song);
            if (song.getId() != null) db().addSongHistory(song.getId());
        }
        // Listeners and widgets learn of the new song before it has been prepared.
        notifyChange(META_CHANGED);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Song song = getCurrentSong();
        // Resumes from the offset that savePlayedPosition stored, but only with the preference on
        // and only for songs with a stored id.
        if (song != null && song.getId() != null && db() != null && AppPreferences.isSavePlayedSong(this)) {
            long played = db().getPlayedPosition(song.getId());
            if (played > 0) playback.seekTo((int) played);
        }
        if (playWhenPrepared) {
            playback.start();
        }
        // Broadcast even when playback was not started, so controls can show the loaded but paused
        // state.
        notifyChange(PLAY_STATE_CHANGED);
    }

    private void savePlayedPosition() {
        Song song = getCurrentSong();
        // An offset of 0 is never saved, so a song that never started does not overwrite a stored
        // offset.
        if (song != null && song.getId() != null && db() != null && AppPreferences.isSavePlayedSong(this) && playback.position() > 0) {
            db().addSongInPlayedPosition(song.getId(), playback.position());
        }
    }

    @Override
    public void onTrackWentToNext() {
        // Handled exactly like a song ending.
        onTrackEnded();
    }

    /** Repeat one plays the song again, repeat all wraps round, no repeat stops after the last song. */
    @Override
    public void onTrackEnded() {
        Song song = getCurrentSong();
        // A finished song loses its saved offset, so playing it again starts from 0.
        if (song != null && song.getId() != null && db() != null && AppPreferences.isSavePlayedSong(this)) {
            db().deleteSongInPlayedPosition(song.getId());
        }
        if (repeatMode == REPEAT_MODE_THIS) {
            openCurrent(true);
        } else if (position < playingQueue.size() - 1 || repeatMode == REPEAT_MODE_ALL) {
            position = (position + 1) % playingQueue.size();
            openCurrent(true);
        } else {
            // At the end with no repeat, only the play state is broadcast and position stays on
            // the last song.
            notifyChange(PLAY_STATE_CHANGED);
        }
    }

    /** Broadcasts the change, refreshes the notification and the widgets. */
    private void notifyChange(String what) {
        sendAction(what);
        // The notification is refreshed only while there is a current song; otherwise it stays as
        // it was.
        if (getCurrentSong() != null) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification());
        }
    }

    public void sendAction(String action) {
        // setPackage limits the broadcast to receivers in this app.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
        appWidget4x1Classic.updateOnAction(this, action);
        appWidget4x1Card.updateOnAction(this, action);
        appWidget4x2.updateOnAction(this, action);
        appWidget4x5.updateOnAction(this, action);
        appWidget5x1.updateOnAction(this, action);
        appWidget5x2.updateOnAction(this, action);
        appWidget5x5.updateOnAction(this, action);
    }

    private android.app.Notification buildNotification() {
        Song song = getCurrentSong();
        // Opens the main screen; CLEAR_TOP brings an existing instance forward instead of stacking
        // a new one above it.
        PendingIntent open = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP), 0);
        // Buttons and the ongoing flag follow isPlaying at build time, so every change has to
        // rebuild the notification through notifyChange.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(song == null ? getString(R.string.app_name) : song.title)
                .setContentText(song == null ? null : song.artistName)
                .setContentIntent(open)
                .setOngoing(isPlaying())
                .addAction(R.drawable.ic_skip_previous_white_24dp, "", actionIntent("rewind"))
                .addAction(isPlaying() ? R.drawable.ic_pause_widget : R.drawable.ic_play_arrow_white_24dp, "", actionIntent("togglepause"))
                .addAction(R.drawable.ic_skip_next_white_24dp, "", actionIntent("skip"))
                .build();
    }

    private PendingIntent actionIntent(String action) {
        // The action name matches a suffix handled in onStartCommand, and the explicit component
        // delivers it to this service.
        Intent intent = new Intent(PACKAGE + "." + action).setComponent(new ComponentName(this, MusicService.class));
        // All buttons share request code 0, but their intents differ in action, so the system
        // keeps them as separate PendingIntents.
        return PendingIntent.getService(this, 0, intent, 0);
    }

    public void loadCover(Runnable runnable) {
        // Only posts the runnable to the main thread, just as runOnUiThread does.
        uiHandler.post(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public void setShakeEnabled(boolean enabled) {
        // Fetched once and then reused.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        // Unregistering first means enabling twice does not register the listener twice.
        sensorManager.unregisterListener(this);
        if (enabled) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    /** A shake of more than 2.7 g skips to the next song, at most once a second. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Gives the acceleration magnitude in units of g; a phone at rest reads about 1.
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // For example, readings (0, 0, 29.4) give about 3.0 g, which skips to the next song unless
        // the last skip was within 1000 ms.
        if (g > 2.7 && now - lastShakeTime > 1000) {
            lastShakeTime = now;
            playNextSong();
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
