package com.free.music.youtube.player.nhacvang.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SongActionTest {
    @Test
    public void editTagWritesTheTitleIntoTheFileAndTheLibrary() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        if (DatabaseManager.getInstance().getHelper() == null) DatabaseManager.getInstance().init(activity);
        File file = new File(activity.getCacheDir(), "song.wav");
        writeSilentWav(file);
        Song song = new Song();
        song.setData(file.getPath());
        song.setTitle("song");
        song.setYoutubeVideoId("local-song");
        DatabaseManager.getInstance().getHelper().saveSong(song);
        Map<FieldKey, String> tags = new HashMap<>();
        tags.put(FieldKey.TITLE, "Đêm buồn tỉnh lẻ");

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new SongAction(SongAction.ActionType.EDITAG, song, tags).run(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Đêm buồn tỉnh lẻ", AudioFileIO.read(file).getTag().getFirst(FieldKey.TITLE));
        assertEquals("Đêm buồn tỉnh lẻ", DatabaseManager.getInstance().getHelper().getSong(song.getId()).getTitle());
    }

    // One second of 8 kHz mono 16-bit silence.
    private static void writeSilentWav(File file) throws Exception {
        int dataSize = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }
}
