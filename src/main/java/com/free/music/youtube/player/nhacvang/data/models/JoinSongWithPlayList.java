/*
 * Plain row object for one song-to-playlist link; both foreign ids are nullable Longs, and nothing
 * in the table stops the same pair from appearing twice.
 */
package com.free.music.youtube.player.nhacvang.data.models;

/**
 * Entity of table JOIN_SONG_WITH_PLAY_LIST (see JoinSongWithPlayListDao): links one song to one
 * playlist.
 */
public class JoinSongWithPlayList {
    /**
     * Null until the row is inserted, when the DAO copies the new row id here.
     */
    private Long id;
    private Long songId;
    private Long playlistId;

    public JoinSongWithPlayList() {
    }

    public JoinSongWithPlayList(Long id, Long songId, Long playlistId) {
        this.id = id;
        this.songId = songId;
        this.playlistId = playlistId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSongId() {
        return songId;
    }

    public void setSongId(Long songId) {
        this.songId = songId;
    }

    public Long getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(Long playlistId) {
        this.playlistId = playlistId;
    }
}
