/*
 * Plain row object recording a song id and a finish time; it has no id of its own, since the song
 * id is unique in its table.
 */
package com.free.music.youtube.player.nhacvang.data.models;

/**
 * Entity of table PLAYED_POSITION (see PlayedPositionDao): where playback of a song stopped.
 */
public class PlayedPosition {
    private long songId;
    private long timeFinished;

    /**
     * The no-argument constructor lets a caller fill the fields through setters.
     */
    public PlayedPosition() {
    }

    public PlayedPosition(long songId, long timeFinished) {
        this.songId = songId;
        this.timeFinished = timeFinished;
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    public long getTimeFinished() {
        return timeFinished;
    }

    public void setTimeFinished(long timeFinished) {
        this.timeFinished = timeFinished;
    }
}
