/*
 * Stores a music folder's id, name, path and creation time, and fetches that folder's songs
 * through the DAO session the ORM attaches. The song list is loaded lazily and then cached, so it
 * reflects the database only as it stood on first access. Parcelling carries the four columns but
 * neither the list nor the session, so a Folder rebuilt from a Parcel throws on getSongList until
 * a session is attached again.
 */
package com.free.music.youtube.player.nhacvang.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * Entity of table FOLDER (see FolderDao): a folder holding songs; its songs are the SONG rows
 * whose FOLDER_ID is this id.
 */
public class Folder implements Parcelable {
    private Long id;
    private String name;
    private String path;
    private long created;

    private List<Song> songList;
    private transient DaoSession daoSession;

    public Folder() {
    }

    public Folder(Long id, String name, String path, long created) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.created = created;
    }

    public Folder(String name, String path, long created) {
        // Leaves the id null so the database assigns one on insert.
        this(null, name, path, created);
    }

    protected Folder(Parcel in) {
        // Reads the presence byte written by writeToParcel: 0 means a null id with no long after
        // it.
        id = in.readByte() == 0 ? null : in.readLong();
        name = in.readString();
        path = in.readString();
        created = in.readLong();
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** Songs of this folder, loaded once from the database on first access. */
    public List<Song> getSongList() {
        if (songList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query; only the first
            // result is kept, and both callers then return that one.
            List<Song> songs = daoSession.getSongDao()._queryFolder_SongList(id);
            synchronized (this) {
                if (songList == null) {
                    songList = songs;
                }
            }
        }
        return songList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The marker byte comes first and the id follows only when present, so the reader knows
        // whether a long follows; for example, a null id writes just 0, and id 12 writes 1 then
        // 12.
        dest.writeByte((byte) (id == null ? 0 : 1));
        if (id != null) {
            dest.writeLong(id);
        }
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(created);
    }

    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };
}
