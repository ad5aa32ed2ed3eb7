package com.free.music.youtube.player.nhacvang.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class RingtoneEditActivityTest {
    @Test
    public void savingKeepsTheChosenSecondsAsARingtone() throws Exception {
        // One second of 8 kHz mono 16-bit silence: 16000 data bytes.
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.wav");
        ByteBuffer b = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(16000);
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(b.array());
        }
        assertTrue(AudioEditChecker.isSupported(song.getPath()));
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(song.getPath()));
        RingtoneEditActivity editor = Robolectric.buildActivity(RingtoneEditActivity.class, intent).setup().get();

        ((EditText) editor.findViewById(R.id.starttext)).setText("0.25");
        ((EditText) editor.findViewById(R.id.endtext)).setText("0.75");
        editor.findViewById(R.id.btn_save_preview).performClick();

        File ringtone = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "song_ringtone.wav");
        assertEquals(44 + 8000, ringtone.length());
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }
}
