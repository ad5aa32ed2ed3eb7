/*
 * Open helper that TransferManager uses to read the legacy transfer database during migration; its
 * create, upgrade and downgrade hooks do nothing, so opening it never alters the file's schema,
 * and a stored version above the requested one does not throw.
 */
package com.lanlazo.sdk.transfer.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class LegacyTransferDbHelper extends SQLiteOpenHelper {
    final TransferManager manager;
    LegacyTransferDbHelper(TransferManager mgr, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        manager = mgr;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
