/*
 * Maps JoinSongWithPlayList objects to and from the JOIN_SONG_WITH_PLAY_LIST table for the
 * greenDAO base class, which calls these hooks when inserting, updating and loading. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the
 * cursor offsets must all agree; changing one without the others reads or writes the wrong column.
 * The primary key is the _id column, which SQLite assigns on insert.
 */
package com.free.music.youtube.player.nhacvang.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "JOIN_SONG_WITH_PLAY_LIST".
*/
public class JoinSongWithPlayListDao extends AbstractDao<JoinSongWithPlayList, Long> {

    public static final String TABLENAME = "JOIN_SONG_WITH_PLAY_LIST";

    /**
     * Properties of entity JoinSongWithPlayList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SongId = new Property(1, Long.class, "songId", false, "SONG_ID");
        public final static Property PlaylistId = new Property(2, Long.class, "playlistId", false, "PLAYLIST_ID");
    }


    public JoinSongWithPlayListDao(DaoConfig config) {
        super(config);
    }
    
    public JoinSongWithPlayListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JOIN_SONG_WITH_PLAY_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SONG_ID\" INTEGER," + // 1: songId
                "\"PLAYLIST_ID\" INTEGER);"); // 2: playlistId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOIN_SONG_WITH_PLAY_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JoinSongWithPlayList entity) {
        // Compiled statements are reused between entities, so old bindings are cleared first; a
        // null field is then left unbound and stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so AUTOINCREMENT gives the row a new id larger than any
            // used before.
            stmt.bindLong(1, id);
        }
 
        Long songId = entity.getSongId();
        if (songId != null) {
            stmt.bindLong(2, songId);
        }
 
        Long playlistId = entity.getPlaylistId();
        if (playlistId != null) {
            stmt.bindLong(3, playlistId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JoinSongWithPlayList entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long songId = entity.getSongId();
        if (songId != null) {
            stmt.bindLong(2, songId);
        }
 
        Long playlistId = entity.getPlaylistId();
        if (playlistId != null) {
            stmt.bindLong(3, playlistId);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity be read from any column position of a wider cursor; at
        // offset 0 the key is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JoinSongWithPlayList readEntity(Cursor cursor, int offset) {
        // The isNull checks turn a NULL column into a null Long instead of a number.
        JoinSongWithPlayList entity = new JoinSongWithPlayList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // songId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // playlistId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JoinSongWithPlayList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSongId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPlaylistId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(JoinSongWithPlayList entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(JoinSongWithPlayList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JoinSongWithPlayList entity) {
        // The entity must be non-null; false means it has not been inserted yet.
        return entity.getId() != null;
    }

}
