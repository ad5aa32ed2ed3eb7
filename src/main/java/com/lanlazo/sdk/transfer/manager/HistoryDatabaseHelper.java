/*
 * Opens a SQLite database through SQLiteOpenHelper and holds the owning TransferManager. All three
 * lifecycle hooks are empty, so version changes run no schema code.
 */
package com.lanlazo.sdk.transfer.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class HistoryDatabaseHelper extends SQLiteOpenHelper {

    final TransferManager manager;

    HistoryDatabaseHelper(TransferManager manager, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.manager = manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Overriding with an empty body means a higher on-disk version opens without the exception
     * SQLiteOpenHelper raises by default.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
