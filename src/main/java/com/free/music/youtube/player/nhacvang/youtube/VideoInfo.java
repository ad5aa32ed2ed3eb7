/*
 * Plain holder filled by the search code: setters take each field of one result, and getters hand
 * them to callers such as the song refresher. Nothing is checked on the way in.
 */
package com.free.music.youtube.player.nhacvang.youtube;

import java.math.BigInteger;

/**
 * One video of a YouTube search result; duration in ms.
 */
public class VideoInfo {
    private String id;
    private String title;
    private String description;
    private String thumbnailUrl;
    private long duration;
    /**
     * Null when a result carried no count; the song refresher tests for null before converting.
     */
    private BigInteger viewCount;

    /**
     * Returns the value given to setId.
     */
    public String getVideoId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public BigInteger getViewCount() {
        return viewCount;
    }

    public void setViewCount(BigInteger viewCount) {
        this.viewCount = viewCount;
    }
}
