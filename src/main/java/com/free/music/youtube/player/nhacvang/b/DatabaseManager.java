/*
 * Owns the single greenDAO database connection and hands out a helper built on it. getInstance
 * lazily creates one shared manager. init opens the writable database "local-music-db" through the
 * upgrade helper, wraps it in a DaoMaster session and builds a GreenDAOHelper on that session.
 * release closes and clears all of these. getHelper returns null until init has run, and again
 * after release.
 */
package com.free.music.youtube.player.nhacvang.b;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.free.music.youtube.player.nhacvang.data.local.dao.DatabaseUpgradeHelper;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.DaoMaster;
import com.free.music.youtube.player.nhacvang.data.models.DaoSession;

public class DatabaseManager {
    private Context context;
    private GreenDAOHelper greenDaoHelper;
    private DatabaseUpgradeHelper upgradeHelper;
    private DaoSession daoSession;
    private static DatabaseManager instance;

    private org.greenrobot.greendao.database.Database database;

    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }

        return instance;
    }

    public void init(Context context) {
        // Calling init again first tears down the previous connection, so re-initializing does not
        // leave the old one open.
        release();
        this.context = context;
        this.upgradeHelper = new DatabaseUpgradeHelper(context.getApplicationContext(), "local-music-db");
        this.database = upgradeHelper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(this.database);
        this.daoSession = daoMaster.newSession();
        this.greenDaoHelper = new GreenDAOHelper(context.getApplicationContext(), daoSession);
    }

    public GreenDAOHelper getHelper() {
        return greenDaoHelper;
    }

    public void release() {
        // context is set only by init, so release before any init, or a second release in a row,
        // does nothing.
        if (this.context != null) {
            this.context = null;
            SQLiteOpenHelper helper = this.upgradeHelper;
            if (helper != null) {
                helper.close();
                this.upgradeHelper = null;
            }
            if (this.daoSession != null) {
                this.daoSession.clear();
                this.daoSession = null;
            }
            if (this.database != null) {
                this.database.close();
                this.database = null;
            }
            this.greenDaoHelper = null;
        }
    }
}
