/*
 * Carries everything known about one track, whether a local file or a streamed video, as public
 * fields that also have getters and setters. Identity is the pair of database id and video id,
 * which equals and hashCode both use, so songs work as map keys and in list lookups only while
 * neither field changes. Two fields stay out of the database: titleNew, which has no setter, and
 * the transient loading flag.
 */
package com.free.music.youtube.player.nhacvang.data.models;

import java.util.Date;

/**
 * Entity of table SONG (see SongDao); field names are also the JSON keys of the catalogue asset
 * and of the stored current song.
 */
public class Song {
    /**
     * Null until the row is inserted; equals treats two unsaved songs with the same video id as
     * equal.
     */
    public Long id;
    public int cursorId;
    public String youtubeVideoId;
    public String title;
    public String artistName;
    public String albumName;
    public long duration;
    public int trackNumber;
    public int year;
    public long dateModified;
    public int albumId;
    public int artistId;
    /**
     * The song menu treats a value that starts with "/" as a local file path, which enables tag
     * editing.
     */
    public String data;
    public String thumbnailUrl;
    public String localAvaSong;
    public String nameFile;
    public boolean excludeOnlySongList;
    /**
     * Songs with this set are left out of Playlist.getSongShowInPlaylist.
     */
    public boolean exclude;
    public long folderId;
    public long viewCount;
    public Date playTime;
    public String playlistName;
    /** Title with accents as written in the bundled catalogue (JSON only, not stored). */
    private String titleNew;
    /** Set while the list shows a loading mark for this song; never stored or serialized. */
    private transient boolean loading;

    /**
     * One shared mutable instance with null ids, so it equals any other song whose id and video id
     * are both null, and a change to it is seen by every holder.
     */
    public static Song EMPTY_SONG = new Song();

    public Song() {
    }

    /**
     * RecentSong's constructor relies on this argument order, since it passes its values straight
     * through.
     */
    public Song(Long id, int cursorId, String youtubeVideoId, String title, String artistName, String albumName, long duration, int trackNumber, int year, long dateModified, int albumId, int artistId, String data, String thumbnailUrl, String localAvaSong, String nameFile, boolean excludeOnlySongList, boolean exclude, long folderId, long viewCount, Date playTime, String playlistName) {
        this.id = id;
        this.cursorId = cursorId;
        this.youtubeVideoId = youtubeVideoId;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.duration = duration;
        this.trackNumber = trackNumber;
        this.year = year;
        this.dateModified = dateModified;
        this.albumId = albumId;
        this.artistId = artistId;
        this.data = data;
        this.thumbnailUrl = thumbnailUrl;
        this.localAvaSong = localAvaSong;
        this.nameFile = nameFile;
        this.excludeOnlySongList = excludeOnlySongList;
        this.exclude = exclude;
        this.folderId = folderId;
        this.viewCount = viewCount;
        this.playTime = playTime;
        this.playlistName = playlistName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCursorId() {
        return cursorId;
    }

    public void setCursorId(int cursorId) {
        this.cursorId = cursorId;
    }

    public String getYoutubeVideoId() {
        return youtubeVideoId;
    }

    public void setYoutubeVideoId(String youtubeVideoId) {
        this.youtubeVideoId = youtubeVideoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getArtistId() {
        return artistId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLocalAvaSong() {
        return localAvaSong;
    }

    public void setLocalAvaSong(String localAvaSong) {
        this.localAvaSong = localAvaSong;
    }

    public String getNameFile() {
        return nameFile;
    }

    public void setNameFile(String nameFile) {
        this.nameFile = nameFile;
    }

    public boolean getExcludeOnlySongList() {
        return excludeOnlySongList;
    }

    public void setExcludeOnlySongList(boolean excludeOnlySongList) {
        this.excludeOnlySongList = excludeOnlySongList;
    }

    public boolean getExclude() {
        return exclude;
    }

    public void setExclude(boolean exclude) {
        this.exclude = exclude;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public Date getPlayTime() {
        return playTime;
    }

    public void setPlayTime(Date playTime) {
        this.playTime = playTime;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    /**
     * Null unless the data source filled the field directly, since no setter or constructor sets
     * it.
     */
    public String getTitleNew() {
        return titleNew;
    }

    /**
     * Kept only in memory; a freshly built song starts with false.
     */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Two songs are equal when they have the same row id and the same video id. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Song)) return false;
        Song other = (Song) o;
        // The comparison is null-aware on both fields; title, path and the other fields play no
        // part.
        return (id == null ? other.id == null : id.equals(other.id))
            && (youtubeVideoId == null ? other.youtubeVideoId == null : youtubeVideoId.equals(other.youtubeVideoId));
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal songs hash alike; for example, id 5
        // with no video id gives 31 × 5 + 0 = 155.
        return 31 * (id == null ? 0 : id.hashCode()) + (youtubeVideoId == null ? 0 : youtubeVideoId.hashCode());
    }
}
