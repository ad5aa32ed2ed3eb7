/*
 * Drives the settings screen's rescan row under Robolectric against one stub online server shared
 * by the class, then checks the toast report and the library. The first test fills the library
 * from the bundled catalogue, adds two one-second WAV files under external Music and a song whose
 * file does not exist, and expects the rescan to keep the catalogue, add the files and drop the
 * missing one. The second test rescans an empty library and expects the server's two songs to be
 * saved.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.free.music.youtube.player.nhacvang.OnlineHosts;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.utils.SongDataImporter;
import com.utility.SharedPreference;

import app.stub.server.OnlineServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsRescanTest {
    private static OnlineServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = OnlineHosts.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** One second of 8 kHz, 8-bit mono silence as a WAV file. */
    static void writeWav(File file) throws Exception {
        // 44 header bytes plus 8000 sample bytes: at 8000 samples a second, one channel and one
        // byte a sample, the byte rate is 8000, so the data lasts exactly 1000 ms, the duration
        // the rescan test reads back.
        ByteBuffer b = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8-byte prefix, 8044 - 8 = 8036; the
        // 16-byte fmt chunk says PCM format 1, one channel, 8000 Hz, byte rate 8000, block align
        // 1, 8 bits.
        b.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(8000);
        // Creates the Music folder on first use; without it the stream below cannot open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }

    /** Taps the rescan row and returns the report it shows. */
    private static String rescan(SettingsFragmentTest.Host host) throws Exception {
        // A fresh fragment is added on each call and committed now, so its view exists before the
        // row is looked up.
        SettingsFragment fragment = SettingsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Butter Knife's click debouncer keeps a static flag that a click turns off until a posted
        // task turns it back on; forcing it on lets this click through even if an earlier click
        // left it off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        fragment.getView().findViewById(R.id.ll_settings_rescan_music).performClick();
        // Waits up to 200 rounds of a 50 ms sleep plus 100 ms of main-looper time, about ten
        // seconds in all, for a toast beginning with the report's leading words.
        for (int i = 0; i < 200 && (ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().startsWith("Tìm thấy")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // If no report came in time, this still returns the last toast or null, so the caller's
        // assertion shows what happened.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void twoAudioFilesAreAddedBesideTheCatalogueAndReported() throws Exception {
        SettingsFragmentTest.Host host = Robolectric.buildActivity(SettingsFragmentTest.Host.class).setup().get();
        DatabaseManager.getInstance().init(host);
        new SongDataImporter(host).startUpdate();
        // The importer clears this preference when it finishes, so the loop waits for the
        // catalogue to be saved.
        for (int i = 0; i < 200 && SharedPreference.getBoolean(host, "RESOURCE_V0.3", true); i++) Thread.sleep(50);
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        writeWav(new File(music, "Mot.wav"));
        writeWav(new File(music, "Hai.wav"));
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        // A saved song whose file does not exist; the rescan is expected to remove it.
        Song gone = new Song();
        gone.youtubeVideoId = "gone";
        gone.data = "/nowhere/gone.mp3";
        db.saveSong(gone);

        // Nine found: the seven catalogue songs kept plus the two WAV files, which are the two new
        // ones; the missing-file song is not counted.
        assertEquals("Tìm thấy 9 bài hát, trong đó có 2 bài hát mới", rescan(host));
        assertEquals(9, db.getAllSong().size());
        assertNull(db.getSongByVideoId("gone"));
        // The title is the file name without its extension, and the duration is the 1000 ms the
        // header encodes.
        Song hai = db.getSongByPath(new File(music, "Hai.wav").getPath());
        assertEquals("Hai", hai.getTitle());
        assertEquals(1000, hai.getDuration());
        assertNotNull(db.getFolderByPath(music.getPath()));
    }

    @Test
    public void anEmptyLibrarySavesTheApisResults() throws Exception {
        SettingsFragmentTest.Host host = Robolectric.buildActivity(SettingsFragmentTest.Host.class).setup().get();
        DatabaseManager.getInstance().init(host);

        // With no catalogue import the library starts empty, so both songs found come from the
        // server and both are new.
        assertEquals("Tìm thấy 2 bài hát, trong đó có 2 bài hát mới", rescan(host));
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        assertEquals(2, db.getAllSong().size());
        assertEquals("Nhạc Vàng Hay Nhất Mọi Thời Đại", db.getSongByVideoId("nvDemo00009").getTitle());
        // Durations are stored in milliseconds: 2410000 ms is 40 min 10 s.
        assertEquals(2410000, db.getSongByVideoId("nvDemo00009").getDuration());
    }
}
