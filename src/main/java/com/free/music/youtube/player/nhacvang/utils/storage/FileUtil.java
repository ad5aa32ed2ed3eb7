/*
 * Reads the file with jaudiotagger, sets the non-null fields, commits the change and then rescans
 * the file so the media store sees the new tags.
 */
package com.free.music.youtube.player.nhacvang.utils.storage;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.data.models.Song;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;

/**
 * Writes a song's title, artist and album into the tags of its audio file.
 */
public class FileUtil {

    /** True when the tags were written; files that cannot be read or written give false. */
    public static boolean updateSongFile(Context context, Song song) {
        try {
            AudioFile audioFile = AudioFileIO.read(new File(song.getData()));
            // A file without a tag gets a default one, so untagged files can still be written.
            Tag tag = audioFile.getTagOrCreateAndSetDefault();
            // Null fields are skipped, which leaves the file's current value in place.
            if (song.getTitle() != null) tag.setField(FieldKey.TITLE, song.getTitle());
            if (song.getArtistName() != null) tag.setField(FieldKey.ARTIST, song.getArtistName());
            if (song.getAlbumName() != null) tag.setField(FieldKey.ALBUM, song.getAlbumName());
            audioFile.commit();
            FileUtils.scanFile(context, song.getData());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
