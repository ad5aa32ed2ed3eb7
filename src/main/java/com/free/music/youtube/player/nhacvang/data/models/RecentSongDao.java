/*
 * Maps RecentSong objects to rows of the RECENT_SONG SQLite table for greenDAO's AbstractDao base
 * class, which calls these hooks when it inserts, updates, loads or deletes rows. The Properties
 * ordinals, the column order in createTable, the 1-based bind positions in both bindValues methods
 * and the cursor offsets in both readEntity methods all follow one shared order of 21 columns, so
 * a change to a column has to be made in every one of these places at once. Java booleans are
 * stored as 1 or 0 and dates as epoch milliseconds.
 */
package com.free.music.youtube.player.nhacvang.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

import java.util.Date;

/**
 * DAO for table "RECENT_SONG".
 */
public class RecentSongDao extends AbstractDao<RecentSong, Long> {

    /**
     * Table name shared by createTable, dropTable and the base DAO's generated SQL; it must match
     * the quoted name written literally in both of those methods.
     */
    public static final String TABLENAME = "RECENT_SONG";

    /**
     * Properties of entity RecentSong.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal is both the cursor offset used in readEntity and the bind position
         * minus one used in bindValues, so Id is offset 0 and bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CursorId = new Property(1, int.class, "cursorId", false, "CURSOR_ID");
        public final static Property YoutubeVideoId = new Property(2, String.class, "youtubeVideoId", false, "YOUTUBE_VIDEO_ID");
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
         * Stored as an INTEGER of 1 or 0 and read back as true for any non-zero value.
         */
        public final static Property ExcludeOnlySongList = new Property(16, boolean.class, "excludeOnlySongList", false, "EXCLUDE_ONLY_SONG_LIST");
        public final static Property Exclude = new Property(17, boolean.class, "exclude", false, "EXCLUDE");
        public final static Property FolderId = new Property(18, long.class, "folderId", false, "FOLDER_ID");
        public final static Property ViewCount = new Property(19, long.class, "viewCount", false, "VIEW_COUNT");
        /**
         * Ordinal 20 is the only nullable column that is not TEXT or the key; the Date is kept as
         * epoch milliseconds, so a null PlayTime becomes a NULL column.
         */
        public final static Property PlayTime = new Property(20, Date.class, "playTime", false, "PLAY_TIME");
    }

    public RecentSongDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * The session variant gives the base DAO access to the DaoSession that created it.
     */
    public RecentSongDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true this produces CREATE TABLE IF NOT EXISTS, so running it against a
        // database that already holds the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // YOUTUBE_VIDEO_ID is NOT NULL UNIQUE, so a plain insert of a second row with the same
        // video id fails with a constraint error, while an INSERT OR REPLACE deletes the earlier
        // row and writes the new one.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_SONG\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CURSOR_ID\" INTEGER NOT NULL ," + // 1: cursorId
                "\"YOUTUBE_VIDEO_ID\" TEXT NOT NULL UNIQUE ," + // 2: youtubeVideoId
                "\"TITLE\" TEXT," + // 3: title
                "\"ARTIST_NAME\" TEXT," + // 4: artistName
                "\"ALBUM_NAME\" TEXT," + // 5: albumName
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"TRACK_NUMBER\" INTEGER NOT NULL ," + // 7: trackNumber
                "\"YEAR\" INTEGER NOT NULL ," + // 8: year
                "\"DATE_MODIFIED\" INTEGER NOT NULL ," + // 9: dateModified
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 10: albumId
                "\"ARTIST_ID\" INTEGER NOT NULL ," + // 11: artistId
                "\"DATA\" TEXT," + // 12: data
                "\"THUMBNAIL_URL\" TEXT," + // 13: thumbnailUrl
                "\"LOCAL_AVA_SONG\" TEXT," + // 14: localAvaSong
                "\"NAME_FILE\" TEXT," + // 15: nameFile
                "\"EXCLUDE_ONLY_SONG_LIST\" INTEGER NOT NULL ," + // 16: excludeOnlySongList
                "\"EXCLUDE\" INTEGER NOT NULL ," + // 17: exclude
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 18: folderId
                "\"VIEW_COUNT\" INTEGER NOT NULL ," + // 19: viewCount
                "\"PLAY_TIME\" INTEGER);"); // 20: playTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_SONG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentSong entity) {
        // Statements can be reused across entities, and a null field is written by leaving its
        // parameter unbound, which SQLite treats as NULL; without clearing, a null title would
        // keep the previous entity's title.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column
        // gets a new row id, which updateKeyAfterInsert then copies onto the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCursorId());
        // Bound without a null check because the column is declared NOT NULL.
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
        // Booleans become 1L or 0L to match the INTEGER column that readEntity decodes with a
        // non-zero test.
        stmt.bindLong(17, entity.getExcludeOnlySongList() ? 1L : 0L);
        stmt.bindLong(18, entity.getExclude() ? 1L : 0L);
        stmt.bindLong(19, entity.getFolderId());
        stmt.bindLong(20, entity.getViewCount());

        Date playTime = entity.getPlayTime();
        if (playTime != null) {
            // Stores milliseconds since the epoch, for example a Date of 1000 ms becomes the
            // integer 1000 and readEntity rebuilds the same instant.
            stmt.bindLong(21, playTime.getTime());
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, written against Android's SQLiteStatement
     * directly; the two bodies have to stay identical in index order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentSong entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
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
        stmt.bindLong(18, entity.getExclude() ? 1L : 0L);
        stmt.bindLong(19, entity.getFolderId());
        stmt.bindLong(20, entity.getViewCount());

        Date playTime = entity.getPlayTime();
        if (playTime != null) {
            stmt.bindLong(21, playTime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, so it is read at offset plus 0 and
        // returned as null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row, starting at the given offset so the columns can follow
     * other columns in a wider cursor; with offset 3, for example, playTime is read from column
     * 23.
     */
    @Override
    public RecentSong readEntity(Cursor cursor, int offset) {
        RecentSong entity = new RecentSong(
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
                cursor.isNull(offset + 20) ? null : new Date(cursor.getLong(offset + 20)) // playTime
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, using the same offsets as the
     * constructor-based readEntity above, so both must change together.
     */
    @Override
    public void readEntity(Cursor cursor, RecentSong entity, int offset) {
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
        // A NULL column gives a null playTime; otherwise the stored milliseconds become a new
        // Date.
        entity.setPlayTime(cursor.isNull(offset + 20) ? null : new Date(cursor.getLong(offset + 20)));
    }

    /**
     * Called after an insert with SQLite's row id, which for this INTEGER PRIMARY KEY column is
     * the _id value; writing it back lets later update and delete calls find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(RecentSong entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity instead of throwing, and otherwise the entity's id, which is
     * itself null before the first insert.
     */
    @Override
    public Long getKey(RecentSong entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity with no id has not been inserted yet, as far as the base DAO can tell from the
     * key.
     */
    @Override
    public boolean hasKey(RecentSong entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base DAO that entities of this type may be updated through it.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
