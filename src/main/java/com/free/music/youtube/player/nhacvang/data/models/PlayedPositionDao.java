/*
 * Maps PlayedPosition objects to the PLAYED_POSITION table, which has no primary key column, so
 * the key type is Void. Rows are found by querying SONG_ID rather than by key, and the UNIQUE
 * constraint on SONG_ID allows one stored position per song. Both columns are NOT NULL and map to
 * primitives, so binding and reading need no null handling.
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
 * DAO for table "PLAYED_POSITION".
*/
public class PlayedPositionDao extends AbstractDao<PlayedPosition, Void> {

    public static final String TABLENAME = "PLAYED_POSITION";

    /**
     * Properties of entity PlayedPosition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SongId = new Property(0, long.class, "songId", false, "SONG_ID");
        public final static Property TimeFinished = new Property(1, long.class, "timeFinished", false, "TIME_FINISHED");
    }


    public PlayedPositionDao(DaoConfig config) {
        super(config);
    }
    
    public PlayedPositionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE on SONG_ID makes a second plain insert for the same song fail with a constraint
        // error, while an insert-or-replace swaps out the old row.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAYED_POSITION\" (" + //
                "\"SONG_ID\" INTEGER NOT NULL UNIQUE ," + // 0: songId
                "\"TIME_FINISHED\" INTEGER NOT NULL );"); // 1: timeFinished
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAYED_POSITION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayedPosition entity) {
        stmt.clearBindings();
        // The bind index is the property ordinal plus one: SongId, ordinal 0, goes to parameter 1.
        stmt.bindLong(1, entity.getSongId());
        stmt.bindLong(2, entity.getTimeFinished());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayedPosition entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSongId());
        stmt.bindLong(2, entity.getTimeFinished());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public PlayedPosition readEntity(Cursor cursor, int offset) {
        // No isNull checks are needed because both columns are declared NOT NULL.
        PlayedPosition entity = new PlayedPosition( //
            cursor.getLong(offset + 0), // songId
            cursor.getLong(offset + 1) // timeFinished
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlayedPosition entity, int offset) {
        entity.setSongId(cursor.getLong(offset + 0));
        entity.setTimeFinished(cursor.getLong(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(PlayedPosition entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(PlayedPosition entity) {
        // No key exists, so every entity yields null here and hasKey is always false.
        return null;
    }

    @Override
    public boolean hasKey(PlayedPosition entity) {
        return false;
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    
}
