/*
 * Tests PlayerActivity under Robolectric once songs are queued through MusicPlayerRemote.
 * playSongs saves each song, gives ShadowMediaPlayer a duration for its file, binds the service
 * and starts playing from the first song, so openPlayer builds the activity over an active queue.
 * Every press goes through click, which sets ButterKnife's shared debounce flag back on and then
 * idles the main looper, so any change can be checked on the next line. playSongs and click are
 * public and static.
 */
package com.free.music.youtube.player.nhacvang.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.player.fragments.playing.PlayingListFragment;
import com.free.music.youtube.player.nhacvang.ui.wallpaper.WallpaperFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Test
    public void theWallpaperChosenFromThePlayerBecomesItsBackground() throws Exception {
        PlayerActivity player = openPlayer("first");
        click(player.findViewById(R.id.iv_player_wallpaper));
        // The wallpaper chooser is shown as a fragment in the activity's content container.
        assertTrue(player.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof WallpaperFragment);
        // One press of next steps from the first background to the following one, which the last
        // assertion expects to be bg2.
        click(player.findViewById(R.id.iv_next_bg));
        click(player.findViewById(R.id.btn_set_wallpaper));

        // Once set, the wallpaper fragment is gone from the activity's fragments.
        assertTrue(player.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof WallpaperFragment));
        // getCreatedFromResId gives the drawable resource that Robolectric built the root view's
        // background from.
        assertEquals(R.drawable.bg2, shadowOf(player.findViewById(R.id.ll_player_root).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theControlsPlayPauseAndSkipAndTheQueuePagePlaysTheTappedSong() throws Exception {
        PlayerActivity player = openPlayer("first", "second", "third");
        TextView title = player.findViewById(R.id.tv_player_title);
        // Playback already started in playSongs, so the first press pauses and the second press
        // resumes.
        click(player.findViewById(R.id.iv_player_play));
        assertFalse(MusicPlayerRemote.isPlaying());
        click(player.findViewById(R.id.iv_player_play));
        assertTrue(MusicPlayerRemote.isPlaying());
        // Next and then previous go first → second → first, checked through the title view.
        click(player.findViewById(R.id.iv_player_next));
        assertEquals("second", title.getText().toString());
        click(player.findViewById(R.id.iv_player_prev));
        assertEquals("first", title.getText().toString());

        ((ViewPager) player.findViewById(R.id.vp_player)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // The PlayingListFragment's root view is used as the RecyclerView itself.
        RecyclerView queue = (RecyclerView) player.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlayingListFragment).findFirst().get().getView();
        // Three children means every queued song has a row. Child 2 is third.
        assertEquals(3, queue.getChildCount());
        View third = queue.getChildAt(2);
        assertEquals("third", ((TextView) third.findViewById(android.R.id.text1)).getText().toString());
        // Tapping a queue row makes that song current and keeps playback running.
        click(third);
        assertEquals("third", title.getText().toString());
        assertTrue(MusicPlayerRemote.isPlaying());
    }

    private static PlayerActivity openPlayer(String... titles) {
        playSongs(titles);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return player;
    }

    /** Binds the music service and plays the songs from the first, as a list screen does. */
    public static void playSongs(String... titles) {
        Application app = RuntimeEnvironment.getApplication();
        // Must run before getHelper is used in the loop.
        DatabaseManager.getInstance().init(app);
        List<Song> songs = new ArrayList<>();
        for (String name : titles) {
            Song song = new Song();
            song.youtubeVideoId = name;
            song.title = name;
            song.data = "/sdcard/Music/" + name + ".mp3";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.data), new ShadowMediaPlayer.MediaInfo(200000, 0));
            DatabaseManager.getInstance().getHelper().saveSong(song);
            songs.add(song);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        // bindToService connects to the binder registered just above, with a null second argument.
        // The idle that follows lets the connection be delivered before playSongs.
        MusicPlayerRemote.bindToService(app, null);
        ShadowLooper.idleMainLooper();
        // Queues the songs in the given order and starts at index 0, the first title.
        MusicPlayerRemote.playSongs(songs, 0, true);
    }

    // ButterKnife drops a click until its re-enable runnable runs, which an earlier test may have left pending.
    public static void click(View view) throws Exception {
        // enabled is a static field, so setBoolean takes null for the instance.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        // Runs what the click posted to the main looper before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }
}
