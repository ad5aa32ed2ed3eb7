/*
 * Loads the whole file into memory and splits it into frames. MP3 is split by scanning for valid
 * Layer III headers, and WAV by cutting its data chunk into fixed blocks. Each frame becomes an
 * offset, a length and a level, kept in three parallel arrays that add grows together. Callers map
 * seconds to frame indices with secondsPerFrame and frameAt, read gains for drawing, and pass
 * frame bounds to write to save a cut. A file that yields no frames fails in the constructor, so
 * every instance has at least one.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * An MP3 or WAV file as a row of frames (MP3 frames, or blocks of 1024 WAV sample frames), each with a level, that
 * writes chosen frame ranges back out in the same format.
 */
class SoundFile {
    /**
     * Indexed by the 4-bit bitrate field; readMp3 rejects 0 and 15 before the lookup, so only
     * entries 1 to 14 are read and 15 never runs past the table.
     */
    private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    /**
     * Rows follow the 2-bit version field, and row 1 belongs to the reserved version, which
     * readMp3 skips. The rate field picks the column, and its reserved value 3 is skipped before
     * the lookup.
     */
    private static final int[][] SAMPLE_RATES = {{11025, 12000, 8000}, {0, 0, 0}, {22050, 24000, 16000}, {44100, 48000, 32000}};
    final boolean wav;
    int sampleRate;
    int samplesPerFrame;
    int numFrames;
    /**
     * Only the first numFrames entries are valid; the arrays start at 64 and double, so their
     * length is capacity, not count.
     */
    int[] gains = new int[64];
    private int[] offsets = new int[64];
    private int[] lengths = new int[64];
    private final byte[] data;
    private int fmt;

    SoundFile(File file) throws IOException {
        data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        wav = file.getName().toLowerCase(Locale.US).endsWith(".wav");
        if (wav) readWav(); else readMp3();
        if (numFrames == 0) throw new IOException("no audio frames");
    }

    double secondsPerFrame() {
        return (double) samplesPerFrame / sampleRate;
    }

    double seconds() {
        return numFrames * secondsPerFrame();
    }

    /**
     * Rounds to the nearest frame and clamps to 0..numFrames; numFrames itself is allowed so the
     * result can serve as an exclusive end. At 1152 samples and 44100 Hz, 10 s gives 10 / 0.02612
     * = 382.8, so 383.
     */
    int frameAt(double seconds) {
        return Math.max(0, Math.min(numFrames, (int) Math.round(seconds / secondsPerFrame())));
    }

    /** Writes the frames of each [from, to) pair in turn: MP3 frames as they are, WAV samples under a new header. */
    void write(OutputStream os, int... bounds) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Bounds come in [from, to) pairs; a trailing unpaired value is ignored and a pair with
        // from >= to writes nothing.
        for (int k = 0; k + 1 < bounds.length; k += 2) {
            for (int f = bounds[k]; f < bounds[k + 1]; f++) body.write(data, offsets[f], lengths[f]);
        }
        if (wav) {
            ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // RIFF size is 36 plus the body: WAVE, the 24-byte fmt chunk and the 8-byte data
            // header, so a 1000-byte body gives 1036.
            h.put("RIFF".getBytes()).putInt(36 + body.size()).put("WAVEfmt ".getBytes()).putInt(16).put(data, fmt, 16);
            os.write(h.put("data".getBytes()).putInt(body.size()).array());
        }
        body.writeTo(os);
    }

    private void add(int offset, int length, int gain) {
        if (numFrames == offsets.length) {
            offsets = Arrays.copyOf(offsets, numFrames * 2);
            lengths = Arrays.copyOf(lengths, numFrames * 2);
            gains = Arrays.copyOf(gains, numFrames * 2);
        }
        offsets[numFrames] = offset;
        lengths[numFrames] = length;
        gains[numFrames++] = gain;
    }

    /**
     * Finds the Layer III audio frames after an ID3v2 tag; the level of a frame is the largest global gain of its
     * granules that hold audio data, 0 when none does.
     */
    private void readMp3() {
        int i = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // ID3v2 stores its size as four 7-bit bytes, and the tag ends 10 header bytes after
            // that size. Size bytes 0, 0, 2, 1 give 2 << 7 | 1 = 257, so scanning starts at 267.
            i = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        while (i + 4 <= data.length) {
            int h = (data[i] & 0xff) << 24 | (data[i + 1] & 0xff) << 16 | (data[i + 2] & 0xff) << 8 | (data[i + 3] & 0xff);
            int version = (h >> 19) & 3, layer = (h >> 17) & 3, bitrate = (h >> 12) & 15, rate = (h >> 10) & 3;
            // Needs all 11 sync bits, a non-reserved version, layer field 1 (Layer III), a listed
            // bitrate and a non-reserved rate; any miss moves on one byte to resync.
            if ((h >>> 21) != 0x7ff || version == 1 || layer != 1 || bitrate == 0 || bitrate == 15 || rate == 3) {
                i++;
                continue;
            }
            sampleRate = SAMPLE_RATES[version][rate];
            samplesPerFrame = version == 3 ? 1152 : 576;
            int kbps = (version == 3 ? MPEG1_KBPS : MPEG2_KBPS)[bitrate];
            // Bytes per frame are samples / 8 times bits per second over the rate, plus the
            // padding bit. MPEG-1 at 128 kbps and 44100 Hz gives 144 * 128000 / 44100 = 417, or
            // 418 when padded.
            int length = samplesPerFrame / 8 * kbps * 1000 / sampleRate + ((h >> 9) & 1);
            if (i + length > data.length) break;
            // The side info follows the header (and its CRC): main_data_begin, private bits and scfsi (18 bits mono,
            // 20 stereo in MPEG-1; 9 or 10 in MPEG-2), then per granule and channel 59 bits (MPEG-1) or 63 bits
            // (MPEG-2), opening with part2_3_length (12 bits; 0 for a granule without audio data), global_gain 21
            // bits into them.
            boolean mpeg1 = version == 3;
            int channels = ((h >> 6) & 3) == 3 ? 1 : 2;
            // A clear protection bit means a 2-byte CRC follows the header. The side info then
            // takes 17 or 32 bytes in MPEG-1 and 9 or 17 in MPEG-2, for mono or stereo.
            int side = i + 4 + (((h >> 16) & 1) == 0 ? 2 : 0), tag = side + (mpeg1 ? 2 + 15 * channels : 1 + 8 * channels);
            // A first frame with a Xing or Info tag right after its side info (LAME's) holds no audio.
            String word = tag + 4 <= data.length ? new String(data, tag, 4, StandardCharsets.ISO_8859_1) : "";
            if (numFrames == 0 && (word.equals("Xing") || word.equals("Info"))) {
                i += length;
                continue;
            }
            int bit = side * 8 + (mpeg1 ? 16 + 2 * channels : 8 + channels);
            int gain = 0;
            for (int g = 0; g < (mpeg1 ? 2 : 1) * channels; g++, bit += mpeg1 ? 59 : 63) {
                if (bits(bit, 12) != 0) gain = Math.max(gain, bits(bit + 21, 8));
            }
            add(i, length, gain);
            i += length;
        }
    }

    /** The n (at most 16) bits of data from bit on. */
    private int bits(int bit, int n) {
        int word = (data[bit >> 3] & 0xff) << 16 | (data[(bit >> 3) + 1] & 0xff) << 8 | (data[(bit >> 3) + 2] & 0xff);
        return word >> (24 - (bit & 7) - n) & ((1 << n) - 1);
    }

    /** Cuts the data chunk into blocks of 1024 sample frames; the level of a block is its mean loudness. */
    private void readWav() throws IOException {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int pos = 12;
        fmt = -1;
        while (pos + 8 <= data.length) {
            int size = b.getInt(pos + 4);
            if (data[pos] == 'f' && data[pos + 1] == 'm' && data[pos + 2] == 't') fmt = pos + 8;
            if (data[pos] == 'd' && data[pos + 1] == 'a' && data[pos + 2] == 't' && fmt >= 0) {
                sampleRate = b.getInt(fmt + 4);
                samplesPerFrame = 1024;
                int align = b.getShort(fmt + 12), bits = b.getShort(fmt + 14);
                int end = Math.min(pos + 8 + size, data.length);
                for (int i = pos + 8; i + align <= end; i += 1024 * align) {
                    int length = Math.min(1024 * align, (end - i) / align * align);
                    long sum = 0;
                    for (int s = i; s < i + length; s += align) {
                        // Only the first two bytes of each sample frame count, so 16-bit stereo
                        // measures its left channel. 8-bit unsigned samples are centred and
                        // scaled, so 200 becomes 72 << 8 = 18432.
                        sum += Math.abs(bits == 8 ? ((data[s] & 0xff) - 128) << 8 : b.getShort(s));
                    }
                    // The mean absolute amplitude is shifted right by 7, so a mean of 16384 gives
                    // a level of 128. The loop guarantees length >= align, so the divisor is never
                    // zero.
                    add(i, length, (int) (sum / (length / align)) >> 7);
                }
                return;
            }
            // Chunks are padded to an even size, so an odd size skips one more byte.
            pos += 8 + size + (size & 1);
        }
        throw new IOException("no WAV data");
    }
}
