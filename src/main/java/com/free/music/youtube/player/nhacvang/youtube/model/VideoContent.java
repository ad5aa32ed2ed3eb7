/*
 * Holds one video's data: its id, title, thumbnail, length text and view count text, each a plain
 * field with a getter and a setter and null until set. It is the innermost object reached through
 * ItemSectionRenderer and CompactVideoRenderer.
 */
package com.free.music.youtube.player.nhacvang.youtube.model;

public class VideoContent {


    private LengthText lengthText;
    private Thumbnail thumbnail;
    private Title title;
    /**
     * The only plain string field; the other four are nested model types.
     */
    private String videoId;
    private ViewCountText viewCountText;

    public LengthText getLengthText() {
        return lengthText;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public Title getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public ViewCountText getViewCountText() {
        return viewCountText;
    }

    public void setLengthText(LengthText lengthText) {
        this.lengthText = lengthText;
    }

    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setViewCountText(ViewCountText viewCountText) {
        this.viewCountText = viewCountText;
    }
}
