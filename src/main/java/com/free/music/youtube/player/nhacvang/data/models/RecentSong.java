/*
 * Subclass of Song used for recently played rows; it adds no fields or behaviour, so equality and
 * hashing are Song's, and a RecentSong can equal a plain Song with the same ids.
 */
package com.free.music.youtube.player.nhacvang.data.models;

import java.util.Date;

/**
 * Entity of table RECENT_SONG (see RecentSongDao): a song as it was last played. It has a song's columns but the
 * playlist names.
 */
public class RecentSong extends Song {

    public RecentSong() {
    }

    public RecentSong(Long id, int cursorId, String youtubeVideoId, String title, String artistName, String albumName, long duration, int trackNumber, int year, long dateModified, int albumId, int artistId, String data, String thumbnailUrl, String localAvaSong, String nameFile, boolean excludeOnlySongList, boolean exclude, long folderId, long viewCount, Date playTime) {
        // Passes the arguments on in Song's order, with null for the playlist name.
        super(id, cursorId, youtubeVideoId, title, artistName, albumName, duration, trackNumber, year, dateModified, albumId, artistId, data, thumbnailUrl, localAvaSong, nameFile, excludeOnlySongList, exclude, folderId, viewCount, playTime, null);
    }
}
