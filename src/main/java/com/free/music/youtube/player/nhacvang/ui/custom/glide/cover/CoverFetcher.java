/*
 * Supplies Glide with an InputStream for a `CoverSource` path. `loadData` reads the whole resource
 * into memory, from a URL when the path starts with "http" in any case, and from a local file
 * otherwise. It returns those bytes when there are any. When there are none, it opens the first
 * cover image found in the song's folder and keeps that stream so that `cleanup` can close it.
 * `getId` returns the path as the cache identity.
 */
package com.free.music.youtube.player.nhacvang.ui.custom.glide.cover;

import android.media.MediaMetadataRetriever;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CoverFetcher implements DataFetcher<InputStream> {

    /**
     * Checked in this order; the first file that exists wins.
     */
    private static final String[] COVER_FILE_NAMES = {"cover.jpg", "album.jpg", "folder.jpg"};

    private final CoverSource source;

    /**
     * Set only by `findCoverFile`; streams over in-memory bytes need no closing.
     */
    private FileInputStream stream;

    public CoverFetcher(CoverSource source) {
        this.source = source;
    }

    @Override
    public InputStream loadData(Priority priority) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Read the whole source, remote or local, into memory
            InputStream embeddedCover;

            if (source.path.toLowerCase().startsWith("http")) {
                URL url = new URL(source.path);
                embeddedCover = (InputStream) url.getContent();
            } else {
                embeddedCover = new FileInputStream(new File(source.path));
            }

            // Reads the whole source into memory and closes it; with no bytes, falls back to a
            // cover image in the song's folder.
            byte[] artwork;
            try {
                artwork = readFully(embeddedCover);
            } finally {
                embeddedCover.close();
            }
            // A zero-byte source gives length 0 and falls through to the folder search.
            if (artwork.length > 0) return new ByteArrayInputStream(artwork);
            return findCoverFile(source.path);
        } finally {
            retriever.release();
        }
    }

    private InputStream findCoverFile(String songPath) throws FileNotFoundException {
        File file = new File(songPath);
        file = file.getParentFile();

        for (String filename : COVER_FILE_NAMES) {
            File thisFile = new File(file, filename);
            if (thisFile.exists()) {
                stream = new FileInputStream(thisFile);
                return stream;
            }
        }
        // Null when none of the three names exists in the folder.
        return null;
    }

    private static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Each read fills up to 8192 bytes; the loop ends when read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // No need to do anything
            }
        }
    }

    @Override
    public void cancel() {
        // We cannot cancel the request
    }

    @Override
    public String getId() {
        // Two sources with the same path share one cache entry.
        return String.valueOf(source.path);
    }
}
