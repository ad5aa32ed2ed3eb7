package com.free.music.youtube.player.nhacvang.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicScannerTest {
    private final List<List<Song>> loaded = new ArrayList<>();
    private int started;

    /** Two seconds of 8 kHz, 8-bit mono silence as a WAV file. */
    private static void writeWav(File file) throws Exception {
        int samples = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) b.put((byte) 128);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }

    private static Song song(String id, String data) {
        Song song = new Song();
        song.youtubeVideoId = id;
        song.title = id;
        song.data = data;
        song.duration = 200000;
        return song;
    }

    @Test
    public void rescanDropsMissingAndSavesNewSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance().init(app);
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        db.saveSongs(Arrays.asList(song("online", null), song("gone", "/nowhere/gone.mp3")));
        File wav = new File(Environment.getExternalStorageDirectory(), "Music/Dem Thu.wav");
        writeWav(wav);

        new MusicScanner(app, new MusicScanner.ScanListener() {
            public void onScanStarted() { started++; }
            public void onSongsLoaded(List<Song> songs) { loaded.add(songs); }
            public void onFileFound(String path) { }
        }).rescan();
        for (int i = 0; i < 200 && loaded.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(started > 0);
        assertEquals(1, loaded.size());
        Song found = db.getSongByPath(wav.getPath());
        assertNotNull(found);
        assertEquals("Dem Thu", found.title);
        assertEquals(2000, found.duration);
        assertNotNull(db.getFolderByPath(wav.getParent()));
        assertNull(db.getSongByVideoId("gone"));
        assertTrue(loaded.get(0).contains(found) && loaded.get(0).size() == 2);
    }
}
