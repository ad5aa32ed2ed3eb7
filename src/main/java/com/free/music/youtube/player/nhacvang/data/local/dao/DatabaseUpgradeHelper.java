/*
 * Applies schema migrations when greenDAO opens a database written by an older version. onUpgrade
 * builds the list of migrations, sorts it by version in ascending order, and runs every migration
 * whose version is above the stored old version. Upgrading from version 1 runs MigrationV2 and
 * then MigrationV3, while upgrading from version 2 runs only MigrationV3. The migrations rebuild
 * tables by dropping and recreating them, so rows in those tables are not carried over.
 */
package com.free.music.youtube.player.nhacvang.data.local.dao;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.data.models.DaoMaster;
import com.free.music.youtube.player.nhacvang.data.models.HistoryDao;
import com.free.music.youtube.player.nhacvang.data.models.JoinSongWithPlayListDao;
import com.free.music.youtube.player.nhacvang.data.models.PlayedPositionDao;
import com.free.music.youtube.player.nhacvang.data.models.PlaylistDao;
import com.free.music.youtube.player.nhacvang.data.models.RecentSongDao;
import com.free.music.youtube.player.nhacvang.data.models.SongDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Repeat the migrations for every version started with your first version on app launch when its
 * upgrade.
 */

public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {

  public DatabaseUpgradeHelper(Context context, String name) {
    super(context, name);
  }

  /**
   * Builds a new list on each call and sorts it by version, so the migrations run in version order
   * whatever order they are added in.
   */
  private List<Migration> getMigrations() {
    List<Migration> migrations = new ArrayList<>();
    migrations.add(new MigrationV2());
    migrations.add(new MigrationV3());
    Collections.sort(migrations, new Comparator<Migration>() {
      @Override
      public int compare(Migration o1, Migration o2) {
        return o1.getVersion().compareTo(o2.getVersion());
      }
    });
    return migrations;
  }

  @Override
  public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
    List<Migration> iterator = getMigrations();
    for (Migration migration : iterator) {
      // Uses a strict comparison, so a database already at a migration's version skips it.
      // newVersion is never checked, so every listed migration above oldVersion runs.
      if (oldVersion < migration.getVersion()) {
        migration.runMigration(db);
      }
    }
  }

  /**
   * Each migration reports the schema version it brings the database to, and carries out the steps
   * needed to reach it.
   */
  private interface Migration {
    Integer getVersion();
    void runMigration(org.greenrobot.greendao.database.Database db);
  }

  private static class MigrationV2 implements Migration {
    @Override
    public Integer getVersion() {
      return 2;
    }

    @Override
    public void runMigration(org.greenrobot.greendao.database.Database db) {
      // Drops and recreates the song table, which discards its rows, then adds the history and
      // played-position tables.
      SongDao.dropTable(db, false);
      SongDao.createTable(db, true);
      HistoryDao.createTable(db, false);
      PlayedPositionDao.createTable(db, false);
    }
  }

  private static class MigrationV3 implements Migration {
    @Override
    public Integer getVersion() {
      return 3;
    }

    @Override
    public void runMigration(org.greenrobot.greendao.database.Database db) {
      // Drops each of the four tables if it exists and recreates it if it is missing, so the step
      // still succeeds when a table is absent. Any data in these tables is lost.
      SongDao.dropTable(db, true);
      SongDao.createTable(db, true);
      PlaylistDao.dropTable(db, true);
      PlaylistDao.createTable(db, true);
      JoinSongWithPlayListDao.dropTable(db, true);
      JoinSongWithPlayListDao.createTable(db, true);
      RecentSongDao.dropTable(db, true);
      RecentSongDao.createTable(db, true);
    }
  }
}
