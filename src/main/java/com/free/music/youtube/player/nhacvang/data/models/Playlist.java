/*
 * Holds one playlist row plus two in-memory extras, the lazily loaded song list and an avatar
 * song, neither of which is stored in the PLAYLIST table. The song list comes from the DAO session
 * that PlaylistDao attaches when the row is loaded. It stays cached until resetSongList clears it,
 * so code that changes the playlist's links must reset it before readers see the change.
 */
package com.free.music.youtube.player.nhacvang.data.models;

import org.greenrobot.greendao.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity of table PLAYLIST (see PlaylistDao). Its songs are linked through
 * JOIN_SONG_WITH_PLAY_LIST. The favourites row stores its title followed by a timestamp.
 */
public class Playlist {
    private Long id;
    private String playlistName;
    private boolean favorite;
    private long created;
    private long modified;

    /**
     * Written under this object's monitor in getSongList and resetSongList.
     */
    private List<Song> songList;
    private Song songAvatar;
    private transient DaoSession daoSession;

    public Playlist() {
    }

    public Playlist(Long id, String playlistName, boolean favorite, long created, long modified) {
        this.id = id;
        this.playlistName = playlistName;
        this.favorite = favorite;
        this.created = created;
        this.modified = modified;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** Songs linked to this playlist, loaded once from the database on first access. */
    public List<Song> getSongList() {
        if (songList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queried before taking the lock, so concurrent first calls may both query; the first
            // result stored wins.
            List<Song> songs = daoSession.getSongDao()._queryPlaylist_SongList(id);
            synchronized (this) {
                if (songList == null) {
                    songList = songs;
                }
            }
        }
        return songList;
    }

    /** Forgets the loaded songs, so the next getSongList reads them again. */
    public synchronized void resetSongList() {
        songList = null;
    }

    /** Linked songs that are not hidden by an excluded folder. */
    public List<Song> getSongShowInPlaylist() {
        // Only the exclude flag is checked; excludeOnlySongList does not hide a song here.
        List<Song> songs = new ArrayList<>();
        for (Song song : getSongList()) {
            if (!song.getExclude()) {
                songs.add(song);
            }
        }
        return songs;
    }

    /** Name to show: for the favourites row, the stored name without its timestamp. */
    public String getShowedPlaylistName() {
        // Only trailing digits are stripped, and only for the favourites row; for example,
        // "Favorites123" shows as "Favorites", while a normal playlist named "Mix 2" keeps its
        // digit.
        return favorite && playlistName != null ? playlistName.replaceAll("\\d+$", "") : playlistName;
    }

    public Song getSongAvatar() {
        return songAvatar;
    }

    public void setSongAvatar(Song songAvatar) {
        this.songAvatar = songAvatar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getModified() {
        return modified;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }
}
