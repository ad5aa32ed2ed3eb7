package com.free.music.youtube.player.nhacvang.ui.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.storage.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Cuts the part between a start and an end time (seconds) out of the MP3 or WAV file given as the
 * ACTION_EDIT data, saves it in the Ringtones folder, where the media scanner lists it as a ringtone,
 * and returns RESULT_OK.
 */
public class RingtoneEditActivity extends AppCompatActivity {
    private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[][] SAMPLE_RATES = {{11025, 12000, 8000}, {0, 0, 0}, {22050, 24000, 16000}, {44100, 48000, 32000}};
    EditText mStartText;
    EditText mEndText;
    private File source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_trim);
        source = new File(getIntent().getData().getPath());
        ((TextView) findViewById(R.id.audio_name)).setText(source.getName());
        mStartText = findViewById(R.id.starttext);
        mEndText = findViewById(R.id.endtext);
        findViewById(R.id.btn_save_preview).setOnClickListener(v -> onSave());
    }

    void onSave() {
        try {
            double start = Double.parseDouble(mStartText.getText().toString());
            double end = Double.parseDouble(mEndText.getText().toString());
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
            dir.mkdirs();
            String name = source.getName().replaceAll("\\.[^.]*$", "") + "_ringtone";
            boolean wav = source.getName().toLowerCase().endsWith(".wav");
            File out = new File(dir, name + (wav ? ".wav" : ".mp3"));
            byte[] data = new byte[(int) source.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(source))) {
                in.readFully(data);
            }
            try (OutputStream os = new FileOutputStream(out)) {
                if (wav) cutWav(data, start, end, os); else cutMp3(data, start, end, os);
            }
            // The media scanner lists a file of the Ringtones folder as a ringtone.
            FileUtils.scanFile(this, out.getPath());
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
            finish();
        } catch (NumberFormatException | IOException e) {
            AppUtils.showToast(this, R.string.msg_error_input);
        }
    }

    /** Copies the Layer III frames whose start time lies in [start, end). */
    static void cutMp3(byte[] d, double start, double end, OutputStream os) throws IOException {
        int i = 0;
        if (d.length > 10 && d[0] == 'I' && d[1] == 'D' && d[2] == '3') {
            i = 10 + ((d[6] & 0x7f) << 21 | (d[7] & 0x7f) << 14 | (d[8] & 0x7f) << 7 | (d[9] & 0x7f));
        }
        double time = 0;
        while (i + 4 <= d.length) {
            int h = (d[i] & 0xff) << 24 | (d[i + 1] & 0xff) << 16 | (d[i + 2] & 0xff) << 8 | (d[i + 3] & 0xff);
            int version = (h >> 19) & 3, layer = (h >> 17) & 3, bitrate = (h >> 12) & 15, rate = (h >> 10) & 3;
            if ((h >>> 21) != 0x7ff || version == 1 || layer != 1 || bitrate == 0 || bitrate == 15 || rate == 3) {
                i++;
                continue;
            }
            int sampleRate = SAMPLE_RATES[version][rate];
            int kbps = (version == 3 ? MPEG1_KBPS : MPEG2_KBPS)[bitrate];
            int samples = version == 3 ? 1152 : 576;
            int length = samples / 8 * kbps * 1000 / sampleRate + ((h >> 9) & 1);
            if (i + length > d.length) break;
            if (time >= start && time < end) os.write(d, i, length);
            time += (double) samples / sampleRate;
            i += length;
        }
    }

    /** Writes a new WAV header and the sample frames between start and end. */
    static void cutWav(byte[] d, double start, double end, OutputStream os) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        int pos = 12, fmt = -1;
        while (pos + 8 <= d.length) {
            int size = b.getInt(pos + 4);
            if (d[pos] == 'f' && d[pos + 1] == 'm' && d[pos + 2] == 't') fmt = pos + 8;
            if (d[pos] == 'd' && d[pos + 1] == 'a' && d[pos + 2] == 't' && fmt >= 0) {
                int byteRate = b.getInt(fmt + 8), align = b.getShort(fmt + 12);
                int dataEnd = Math.min(pos + 8 + size, d.length);
                int from = Math.min(pos + 8 + (int) (start * byteRate) / align * align, dataEnd);
                int to = Math.max(from, Math.min(pos + 8 + (int) (end * byteRate) / align * align, dataEnd));
                ByteArrayOutputStream header = new ByteArrayOutputStream();
                header.write(d, 0, 12);
                header.write(d, fmt - 8, 24);
                ByteBuffer h = ByteBuffer.wrap(header.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                h.putInt(4, 36 + to - from).putInt(16, 16);
                os.write(h.array());
                os.write(new byte[]{'d', 'a', 't', 'a'});
                os.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(to - from).array());
                os.write(d, from, to - from);
                return;
            }
            pos += 8 + size + (size & 1);
        }
        throw new IOException("no WAV data");
    }
}
