package com.free.music.youtube.player.nhacvang.data.models;

import java.util.Date;

/**
 * Entity of table RECENT_SONG (see RecentSongDao): a song as it was last played.
 */
public class RecentSong {
    private Long id;
    private int cursorId;
    private String youtubeVideoId;
    private String title;
    private String artistName;
    private String albumName;
    private long duration;
    private int trackNumber;
    private int year;
    private long dateModified;
    private int albumId;
    private int artistId;
    private String data;
    private String thumbnailUrl;
    private String localAvaSong;
    private String nameFile;
    private boolean excludeOnlySongList;
    private boolean exclude;
    private long folderId;
    private long viewCount;
    private Date playTime;

    public RecentSong() {
    }

    public RecentSong(Long id, int cursorId, String youtubeVideoId, String title, String artistName, String albumName, long duration, int trackNumber, int year, long dateModified, int albumId, int artistId, String data, String thumbnailUrl, String localAvaSong, String nameFile, boolean excludeOnlySongList, boolean exclude, long folderId, long viewCount, Date playTime) {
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
}
