/*
 * Tests MusicService through MusicPlayerRemote, the static client: setUp saves two 200 s songs,
 * binds the remote to a service built by a ServiceController and starts playing the first one.
 * Tests cover skipping, repeat and shuffle, history records, media-button and alarm commands
 * delivered through the controller, a fading pause, the sleep timer and shake-to-skip turned on
 * from SettingsFragment, and the broadcasts sent on each change. Main-looper idling after remote
 * calls lets posted work and callbacks run before the assertions, and tearDown unbinds and
 * destroys the service so each test starts anew.
 */
package com.free.music.youtube.player.nhacvang.pservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.free.music.youtube.player.nhacvang.BaseApplication;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.player.PlayerActivityTest;
import com.free.music.youtube.player.nhacvang.ui.player.SleepTimerDialogFragment;
import com.free.music.youtube.player.nhacvang.ui.settings.SettingsFragment;
import com.free.music.youtube.player.nhacvang.ui.settings.SettingsFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSeekBar;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    /**
     * Prefix shared by the service's commands and broadcasts; tests append the short name, for
     * example ACTION + "skip".
     */
    private static final String ACTION = "com.free.music.youtube.player.nhacvang.mp3.mp3player.";
    private Application app;
    private ServiceController<MusicService> controller;
    private MusicPlayerRemote.MusicServiceToken token;
    private GreenDAOHelper db;
    private List<Song> songs;

    /**
     * Builds a song whose duration and registered media length are both 200000 ms and saves it, so
     * the service can both look it up and play it; db must already be set.
     */
    private Song song(String name) {
        Song song = new Song();
        song.youtubeVideoId = name;
        song.title = name;
        song.data = "/sdcard/Music/" + name + ".mp3";
        song.duration = 200000;
        // The host's part: Robolectric's MediaPlayer plays only data sources it was told about.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.data), new ShadowMediaPlayer.MediaInfo(200000, 0));
        db.saveSong(song);
        return song;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // What BaseApplication.onCreate sets in the app; the theme of the timer dialog reads it.
        BaseApplication.appContext = app;
        DatabaseManager.getInstance().init(app);
        db = DatabaseManager.getInstance().getHelper();
        // Order matters: the list is [first, second], so index 0 is the song playing after setUp.
        songs = new ArrayList<>(Arrays.asList(song("first"), song("second")));
        controller = Robolectric.buildService(MusicService.class).create();
        // Binding to MusicService is answered with the binder of the controller's instance, so the
        // remote and the controller act on the same service object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                controller.get().onBind(new Intent()));
        token = MusicPlayerRemote.bindToService(app, null);
        // Idling delivers the connection to MusicPlayerRemote before any playback call is made.
        ShadowLooper.idleMainLooper();
        MusicPlayerRemote.playSongs(songs, 0, true);
        // Idled again so the work posted by playSongs has run before each test begins.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // The remote is unbound first, then the service built in setUp is destroyed.
        MusicPlayerRemote.unbindFromService(token);
        controller.destroy();
    }

    @Test
    public void playsTheFirstThenSkipsToTheSecond() {
        assertTrue(MusicPlayerRemote.isPlaying());
        assertEquals("first", MusicPlayerRemote.getCurrentSong().title);
        // Skipping from index 0 of a two-song queue leaves the second song playing.
        MusicPlayerRemote.playNext();
        ShadowLooper.idleMainLooper();
        assertTrue(MusicPlayerRemote.isPlaying());
        assertEquals("second", MusicPlayerRemote.getCurrentSong().title);
    }

    @Test
    public void repeatAllWrapsAtTheEndAndShuffleKeepsTheCurrentSong() {
        MusicPlayerRemote.playNext();
        // One cycle from the starting mode lands on REPEAT_MODE_ALL, as asserted below. 201 s of
        // looper time passes the 200 s length of the second song, so its completion wraps to the
        // first.
        MusicPlayerRemote.cycleRepeatMode();
        ShadowLooper.idleMainLooper(201, TimeUnit.SECONDS);
        assertEquals(MusicService.REPEAT_MODE_ALL, MusicPlayerRemote.getRepeatMode());
        assertEquals("first", MusicPlayerRemote.getCurrentSong().title);

        // Turning shuffle on puts the current song at queue index 0 and keeps both songs in the
        // queue.
        MusicPlayerRemote.toggleShuffleMode();
        assertEquals(1, MusicPlayerRemote.getShuffleMode());
        assertEquals(MusicPlayerRemote.getCurrentSong(), MusicPlayerRemote.getPlayingQueue().get(0));
        assertEquals(2, MusicPlayerRemote.getPlayingQueue().size());
    }

    @Test
    public void recordsHistoryAndTheRecentSong() {
        Song first = songs.get(0);
        // Nothing is idled here: the play started in setUp has already written the first song to
        // history and recent songs.
        assertTrue(db.isExistSongInHistory(first.getId()));
        assertNotNull(db.getRecentSongByVideoId(first.youtubeVideoId));
    }

    @Test
    public void answersTheMediaButton() {
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
        // The receiver is called directly; for KEYCODE_MEDIA_NEXT it starts the service with the
        // skip action.
        new MediaButtonIntentReceiver().onReceive(app, key);
        Intent command = shadowOf(app).getNextStartedService();
        // Started-service intents without an action are passed over, so the first one that carries
        // an action is the one checked.
        while (command != null && command.getAction() == null) {
            command = shadowOf(app).getNextStartedService();
        }
        assertEquals(ACTION + "skip", command.getAction());
        // Robolectric only records startService, so the command is handed to the same service
        // through the controller.
        controller.withIntent(command).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("second", MusicPlayerRemote.getCurrentSong().title);
    }

    @Test
    public void aFadingPauseStartsFromTheVolumePlaying() {
        // Pausing and playing again with fading still off leaves the player at its normal playing
        // volume before fading is switched on.
        MusicPlayerRemote.pause();
        MusicPlayerRemote.play();
        AppPreferences.setFadeVolumeOn(app, true);
        MusicPlayerRemote.pause();
        // Reads the shadow of the MediaPlayer held in the service's playback field. A left volume
        // above 0.5 just after the fading pause means the fade began from the playing level, not
        // from silence.
        ShadowMediaPlayer player = shadowOf(((MusicPlayer) ReflectionHelpers.getField(MusicPlayerRemote.musicService, "playback")).player);
        assertTrue(player.getLeftVolume() > 0.5f);
    }

    @Test
    public void theSleepTimerSetInSettingsQuitsTheServiceWhenItRunsOut() throws Exception {
        SettingsFragment settings = openSettings();
        // Opens the sleep timer dialog from its settings row; executePendingTransactions makes the
        // dialog findable by its "dialog" tag.
        PlayerActivityTest.click(settings.getView().findViewById(R.id.ll_settings_sleep_time));
        settings.getChildFragmentManager().executePendingTransactions();
        SeekBar bar = ((SleepTimerDialogFragment) settings.getChildFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.sb_timer);
        // setProgress does not end a drag, so onStopTrackingTouch is called through the shadow's
        // listener to make the dialog apply the value.
        bar.setProgress(1);
        ((ShadowSeekBar) Shadow.extract(bar)).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

        AlarmManager alarms = (AlarmManager) settings.getActivity().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Progress 1 gives an alarm one minute ahead, elapsedRealtime + 60000 ms; Robolectric's
        // clock does not move between the scheduling and this read, so equality holds.
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.getTriggerAtMs());
        Intent quit = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ACTION + "quitservice", quit.getAction());
        // The alarm's PendingIntent is not fired; its saved intent is delivered to the service
        // through the controller.
        controller.withIntent(quit).startCommand(0, 2);
        assertFalse(MusicPlayerRemote.isPlaying());
        // The quit command both stops playback and makes the service stop itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void aShakeSkipsToTheNextSongOnceTurnedOnInSettings() throws Exception {
        // The accelerometer is added before the settings click, so a sensor exists when
        // shake-to-skip is turned on.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        PlayerActivityTest.click(openSettings().getView().findViewById(R.id.ll_settings_shake_change_song));
        // A single reading of 30 along x with 9.8 along z is delivered to every listener
        // registered on the sensor manager.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30, 0, 9.8f}).build());
        ShadowLooper.idleMainLooper();
        assertEquals("second", MusicPlayerRemote.getCurrentSong().title);
    }

    /**
     * Hosts a SettingsFragment in SettingsFragmentTest.Host; commitNow makes the fragment's view
     * available when this returns.
     */
    private static SettingsFragment openSettings() {
        SettingsFragmentTest.Host host = Robolectric.buildActivity(SettingsFragmentTest.Host.class).setup().get();
        SettingsFragment settings = SettingsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        return settings;
    }

    @Test
    public void broadcastsTheChanges() {
        // Each call should send its own broadcast. The loop checks every expected action against
        // all broadcasts sent so far, including those from setUp's playSongs.
        MusicPlayerRemote.cycleRepeatMode();
        MusicPlayerRemote.toggleShuffleMode();
        MusicPlayerRemote.updateSongs(songs);
        MusicPlayerRemote.pause();
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        for (String change : new String[]{"metachanged", "queuechanged", "playstatechanged", "repeatmodechanged", "shufflemodechanged", "mediastorechanged"}) {
            assertTrue(change, actions.contains(ACTION + change));
        }
    }
}
