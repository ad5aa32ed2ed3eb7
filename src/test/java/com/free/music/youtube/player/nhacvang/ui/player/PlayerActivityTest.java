package com.free.music.youtube.player.nhacvang.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayer2;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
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
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Test
    public void theWallpaperChosenFromThePlayerBecomesItsBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance().init(app);
        Song song = new Song();
        song.youtubeVideoId = "first";
        song.title = "first";
        song.data = "/sdcard/Music/first.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.data), new ShadowMediaPlayer.MediaInfo(200000, 0));
        DatabaseManager.getInstance().getHelper().saveSong(song);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MusicPlayer2.bindToService(app, null);
        ShadowLooper.idleMainLooper();
        MusicPlayer2.playSongs(Collections.singletonList(song), 0, true);

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        click(player.findViewById(R.id.iv_player_wallpaper));
        assertTrue(player.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof WallpaperFragment);
        click(player.findViewById(R.id.iv_next_bg));
        click(player.findViewById(R.id.btn_set_wallpaper));

        assertTrue(player.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof WallpaperFragment));
        assertEquals(R.drawable.bg2, shadowOf(player.findViewById(R.id.ll_player_root).getBackground()).getCreatedFromResId());
    }

    // ButterKnife drops a click until its re-enable runnable runs, which an earlier test may have left pending.
    private static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
