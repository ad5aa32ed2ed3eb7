/*
 * Opens a SQLite database through SQLiteOpenHelper and keeps the TransferManager that created it.
 * The create and upgrade hooks have empty bodies, so opening the database adds no tables.
 */
package com.lanlazo.sdk.transfer.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CacheDatabaseHelper extends SQLiteOpenHelper {

    final TransferManager manager;

    CacheDatabaseHelper(TransferManager manager, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.manager = manager;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * The empty override stops SQLiteOpenHelper's default downgrade handling, which throws when
     * the stored version is higher than the requested one.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
