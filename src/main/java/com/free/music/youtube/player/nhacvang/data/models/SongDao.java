/*
 * Maps Song objects to and from the SONG table through greenDAO. createTable and dropTable manage
 * the schema. readKey and readEntity turn a cursor row, starting at a column offset, into a Song,
 * and the two bindValues overloads write a Song into statement parameters 1 to 22 in the same
 * column order that Properties declares. The AbstractDao base class drives these callbacks on
 * load, insert and update, and calls updateKeyAfterInsert to copy the new row id back into the
 * entity. Two queries, each built once, fetch songs by playlist (through the JoinSongWithPlayList
 * table) or by folder id, and the DAO's own monitor guards how they are built.
 */
package com.free.music.youtube.player.nhacvang.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

import java.util.Date;
import java.util.List;

/**
 * Keys are Long ids that stay null until the row is first inserted.
 */
public class SongDao extends AbstractDao<Song, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable put into their SQL.
     */
    public static final String TABLENAME = "SONG";

    /**
     * Built once on first use and reused under the DAO lock; each call works on a copy from forCurrentThread() so
     * callers never share parameter state.
     */
    private Query<Song> playlist_SongListQuery;

    /**
     * Follows the same build-once pattern as playlist_SongListQuery, for folder lookups, and stays
     * null until the first _queryFolder_SongList call.
     */
    private Query<Song> folder_SongListQuery;

    /**
     * Properties of entity Song.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its cursor column relative to the offset and one less than
         * its bind index: Title, ordinal 3, is read at offset + 3 and bound as parameter 4. The
         * true flag marks Id as the primary key, stored in column "_id".
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CursorId = new Property(1, int.class, "cursorId", false, "CURSOR_ID");
        public static final Property YoutubeVideoId =
            new Property(2, String.class, "youtubeVideoId", false, "YOUTUBE_VIDEO_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ArtistName = new Property(4, String.class, "artistName", false, "ARTIST_NAME");
        public final static Property AlbumName = new Property(5, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property Duration = new Property(6, long.class, "duration", false, "DURATION");
        public final static Property TrackNumber = new Property(7, int.class, "trackNumber", false, "TRACK_NUMBER");
        public final static Property Year = new Property(8, int.class, "year", false, "YEAR");
        public final static Property DateModified = new Property(9, long.class, "dateModified", false, "DATE_MODIFIED");
        public final static Property AlbumId = new Property(10, int.class, "albumId", false, "ALBUM_ID");
        public final static Property ArtistId = new Property(11, int.class, "artistId", false, "ARTIST_ID");
        public final static Property Data = new Property(12, String.class, "data", false, "DATA");
        public final static Property ThumbnailUrl = new Property(13, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property LocalAvaSong = new Property(14, String.class, "localAvaSong", false, "LOCAL_AVA_SONG");
        public final static Property NameFile = new Property(15, String.class, "nameFile", false, "NAME_FILE");
        /**
         * Both boolean properties are stored as INTEGER 0 or 1.
         */
        public final static Property ExcludeOnlySongList =
            new Property(16, boolean.class, "excludeOnlySongList", false, "EXCLUDE_ONLY_SONG_LIST");
        public final static Property Exclude = new Property(17, boolean.class, "exclude", false, "EXCLUDE");
        public final static Property FolderId = new Property(18, long.class, "folderId", false, "FOLDER_ID");
        public final static Property ViewCount = new Property(19, long.class, "viewCount", false, "VIEW_COUNT");
        /**
         * A nullable Date, stored in an INTEGER column as epoch milliseconds.
         */
        public final static Property PlayTime = new Property(20, Date.class, "playTime", false, "PLAY_TIME");
        public final static Property PlaylistName = new Property(21, String.class, "playlistName", false, "PLAYLIST_NAME");
    }

    public SongDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SongDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement begins CREATE TABLE IF NOT EXISTS "SONG", so
        // calling it again on an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals and the bind indices. Properties of
        // primitive type get NOT NULL. The String and Date columns stay nullable, and _id is left
        // empty so that AUTOINCREMENT fills it. YOUTUBE_VIDEO_ID is NOT NULL UNIQUE, so inserting
        // a second row with the same video id fails with a constraint error.
        db.execSQL(
            "CREATE TABLE "
                + constraint
                + "\"SONG\" (" //
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," // 0: id
                + "\"CURSOR_ID\" INTEGER NOT NULL ," // 1: cursorId
                + "\"YOUTUBE_VIDEO_ID\" TEXT NOT NULL UNIQUE ," // 2: youtubeVideoId
                + "\"TITLE\" TEXT,\"ARTIST_NAME\" TEXT," // 3: title, 4: artistName
                + "\"ALBUM_NAME\" TEXT," // 5: albumName
                + "\"DURATION\" INTEGER NOT NULL ," // 6: duration
                + "\"TRACK_NUMBER\" INTEGER NOT NULL ," // 7: trackNumber
                + "\"YEAR\" INTEGER NOT NULL ," // 8: year
                + "\"DATE_MODIFIED\" INTEGER NOT NULL ," // 9: dateModified
                + "\"ALBUM_ID\" INTEGER NOT NULL ," // 10: albumId
                + "\"ARTIST_ID\" INTEGER NOT NULL ," // 11: artistId
                + "\"DATA\" TEXT," // 12: data
                + "\"THUMBNAIL_URL\" TEXT," // 13: thumbnailUrl
                + "\"LOCAL_AVA_SONG\" TEXT," // 14: localAvaSong
                + "\"NAME_FILE\" TEXT," // 15: nameFile
                + "\"EXCLUDE_ONLY_SONG_LIST\" INTEGER NOT NULL ," // 16: excludeOnlySongList
                + "\"EXCLUDE\" INTEGER NOT NULL ," // 17: exclude
                + "\"FOLDER_ID\" INTEGER NOT NULL ," // 18: folderId
                + "\"VIEW_COUNT\" INTEGER NOT NULL ," // 19: viewCount
                + "\"PLAY_TIME\" INTEGER," // 20: playTime
                + "\"PLAYLIST_NAME\" TEXT);"); // 21: playlistName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "SONG".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Song entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(Song entity) {
        // Unlike getKey, there is no null check, so the entity must not be null.
        return entity.getId() != null;
    }

    /**
     * Stores the row id assigned on insert as the entity's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(final Song entity, final long rowId) {
        // The entity is changed in place, so any caller still holding it sees its new id.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(final Cursor cursor, final int offset) {
        // The offset lets Song columns start partway through a cursor row, as when other columns
        // come first; the key is always at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Song readEntity(final Cursor cursor, final int offset) {
        // Only the nullable TEXT and INTEGER columns are checked with isNull. The NOT NULL
        // columns, youtubeVideoId included, are read directly. Any non-zero short becomes true,
        // and playTime milliseconds become a new Date.
        return new Song(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // cursorId
            cursor.getString(offset + 2), // youtubeVideoId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // artistName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // albumName
            cursor.getLong(offset + 6), // duration
            cursor.getInt(offset + 7), // trackNumber
            cursor.getInt(offset + 8), // year
            cursor.getLong(offset + 9), // dateModified
            cursor.getInt(offset + 10), // albumId
            cursor.getInt(offset + 11), // artistId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // data
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // thumbnailUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // localAvaSong
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // nameFile
            cursor.getShort(offset + 16) != 0, // excludeOnlySongList
            cursor.getShort(offset + 17) != 0, // exclude
            cursor.getLong(offset + 18), // folderId
            cursor.getLong(offset + 19), // viewCount
            cursor.isNull(offset + 20) ? null : new Date(cursor.getLong(offset + 20)), // playTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // playlistName
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(final Cursor cursor, final Song entity, final int offset) {
        // Same column mapping, but it overwrites every field of an existing entity instead of
        // creating one. Null columns set null, so no old value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCursorId(cursor.getInt(offset + 1));
        entity.setYoutubeVideoId(cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArtistName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlbumName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setTrackNumber(cursor.getInt(offset + 7));
        entity.setYear(cursor.getInt(offset + 8));
        entity.setDateModified(cursor.getLong(offset + 9));
        entity.setAlbumId(cursor.getInt(offset + 10));
        entity.setArtistId(cursor.getInt(offset + 11));
        entity.setData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setThumbnailUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocalAvaSong(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNameFile(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExcludeOnlySongList(cursor.getShort(offset + 16) != 0);
        entity.setExclude(cursor.getShort(offset + 17) != 0);
        entity.setFolderId(cursor.getLong(offset + 18));
        entity.setViewCount(cursor.getLong(offset + 19));
        entity.setPlayTime(cursor.isNull(offset + 20) ? null : new Date(cursor.getLong(offset + 20)));
        entity.setPlaylistName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(final SQLiteStatement stmt, final Song entity) {
        // Clearing first makes parameters skipped for null fields bind as NULL, instead of keeping
        // a value left on a reused statement by the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT value on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCursorId());
        // Bound without a null check, so the entity must already hold a video id; the column is
        // NOT NULL.
        stmt.bindString(3, entity.getYoutubeVideoId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String artistName = entity.getArtistName();
        if (artistName != null) {
            stmt.bindString(5, artistName);
        }

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(6, albumName);
        }
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getTrackNumber());
        stmt.bindLong(9, entity.getYear());
        stmt.bindLong(10, entity.getDateModified());
        stmt.bindLong(11, entity.getAlbumId());
        stmt.bindLong(12, entity.getArtistId());

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(13, data);
        }

        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(14, thumbnailUrl);
        }

        String localAvaSong = entity.getLocalAvaSong();
        if (localAvaSong != null) {
            stmt.bindString(15, localAvaSong);
        }

        String nameFile = entity.getNameFile();
        if (nameFile != null) {
            stmt.bindString(16, nameFile);
        }
        // true binds 1 and false binds 0, matching readEntity's != 0 test.
        stmt.bindLong(17, entity.getExcludeOnlySongList() ? 1L : 0L);
        stmt.bindLong(18, (entity.getExclude()) ? 1L : 0L);
        stmt.bindLong(19, entity.getFolderId());
        stmt.bindLong(20, entity.getViewCount());

        java.util.Date playTime = entity.getPlayTime();
        if (playTime != null) {
            // Stored as Date.getTime() milliseconds; readEntity rebuilds the Date from the same
            // long.
            stmt.bindLong(21, playTime.getTime());
        }

        String playlistName = entity.getPlaylistName();
        if (playlistName != null) {
            stmt.bindString(22, playlistName);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Song entity) {
        // Binds exactly as the SQLiteStatement overload does, through greenDAO's DatabaseStatement
        // interface. Any column change must be made in both, or rows written by the two paths
        // would differ.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        stmt.bindLong(2, entity.getCursorId());
        stmt.bindString(3, entity.getYoutubeVideoId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String artistName = entity.getArtistName();
        if (artistName != null) {
            stmt.bindString(5, artistName);
        }

        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(6, albumName);
        }
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getTrackNumber());
        stmt.bindLong(9, entity.getYear());
        stmt.bindLong(10, entity.getDateModified());
        stmt.bindLong(11, entity.getAlbumId());
        stmt.bindLong(12, entity.getArtistId());

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(13, data);
        }

        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(14, thumbnailUrl);
        }

        String localAvaSong = entity.getLocalAvaSong();
        if (localAvaSong != null) {
            stmt.bindString(15, localAvaSong);
        }

        String nameFile = entity.getNameFile();
        if (nameFile != null) {
            stmt.bindString(16, nameFile);
        }
        stmt.bindLong(17, entity.getExcludeOnlySongList() ? 1L : 0L);
        stmt.bindLong(18, (entity.getExclude()) ? 1L : 0L);
        stmt.bindLong(19, entity.getFolderId());
        stmt.bindLong(20, entity.getViewCount());

        java.util.Date playTime = entity.getPlayTime();
        if (playTime != null) {
            stmt.bindLong(21, playTime.getTime());
        }

        String playlistName = entity.getPlaylistName();
        if (playlistName != null) {
            stmt.bindString(22, playlistName);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update operations on Song rows, which are matched by their key.
        return true;
    }

    /**
     * Internal query to resolve the "songList" to-many relationship of Playlist.
     */
    public List<Song> _queryPlaylist_SongList(Long playlistId) {
        // Building under the DAO's lock means two threads that arrive first do not both build and
        // assign the query. The playlistId passed to eq at build time is not fixed in place,
        // because every call replaces it through setParameter.
        synchronized (this) {
            if (playlist_SongListQuery == null) {
                QueryBuilder<Song> queryBuilder = queryBuilder();
                // The join pairs each Song's primary key with JoinSongWithPlayList.SongId, and the
                // where clause keeps join rows for the given playlist. A song is returned once for
                // each matching join row.
                queryBuilder
                    .join(JoinSongWithPlayList.class, JoinSongWithPlayListDao.Properties.SongId)
                    .where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(playlistId));
                playlist_SongListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setting the parameter here
        // leaves other threads' copies untouched.
        Query<Song> query = playlist_SongListQuery.forCurrentThread();
        // Index 0 is the only placeholder, the one created by the PlaylistId condition.
        query.setParameter(0, playlistId);
        return query.list();
    }

    /**
     * Internal query to resolve the "songList" to-many relationship of Folder.
     */
    public List<Song> _queryFolder_SongList(long folderId) {
        synchronized (this) {
            if (folder_SongListQuery == null) {
                QueryBuilder<Song> queryBuilder = queryBuilder();
                // The null is only a placeholder for the FOLDER_ID value set on each call. The
                // empty WhereCondition array adds no further conditions.
                queryBuilder.where(Properties.FolderId.eq((Object) null), new WhereCondition[0]);
                folder_SongListQuery = queryBuilder.build();
            }
        }
        Query<Song> query = folder_SongListQuery.forCurrentThread();
        // For example, folderId 5 returns the songs whose FOLDER_ID is 5, or an empty list if none
        // match.
        query.setParameter(0, folderId);
        return query.list();
    }
}
