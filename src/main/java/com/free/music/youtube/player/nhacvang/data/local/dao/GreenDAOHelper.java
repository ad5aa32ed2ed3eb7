/*
 * Wraps one greenDAO session with the queries and writes the music library needs: songs, folders,
 * playlists, the song-to-playlist join rows, play history, recently played songs and saved
 * playback positions. Each public method checks that the session is present, runs a query or write
 * through the session's DAOs, and after most writes posts an EventMessage on the default EventBus
 * so screens can reload. Song list reads share one pattern: refresh the shared duration threshold
 * from preferences, map the SongSort to a column, filter and order in SQL, then shuffle the head
 * of the result for the DEFAULT sort. Deletes cascade by hand: removing songs, folders or
 * playlists also removes the matching join rows.
 */
package com.free.music.youtube.player.nhacvang.data.local.dao;

import android.content.Context;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.data.models.DaoSession;
import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.data.models.FolderDao;
import com.free.music.youtube.player.nhacvang.data.models.History;
import com.free.music.youtube.player.nhacvang.data.models.HistoryDao;
import com.free.music.youtube.player.nhacvang.data.models.JoinSongWithPlayList;
import com.free.music.youtube.player.nhacvang.data.models.JoinSongWithPlayListDao;
import com.free.music.youtube.player.nhacvang.data.models.PlayedPosition;
import com.free.music.youtube.player.nhacvang.data.models.PlayedPositionDao;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.PlaylistDao;
import com.free.music.youtube.player.nhacvang.data.models.RecentSong;
import com.free.music.youtube.player.nhacvang.data.models.RecentSongDao;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.data.models.SongDao;
import com.free.music.youtube.player.nhacvang.data.models.sorts.PlaylistSort;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.free.music.youtube.player.nhacvang.utils.storage.FileUtils;
import com.utility.DebugLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Helper class for all Green-DAO query methods.
 *
 */
public class GreenDAOHelper {
    /**
     * May be null; every public method checks it first and then returns an empty list, null, zero,
     * false or true, or does nothing, depending on the method.
     */
    private DaoSession mDaoSession;
    private Context mContext;
    /**
     * Shared threshold in the same unit as the Duration column, rewritten by each filtered song
     * list method just before its query and then used as a strict lower bound. It holds the
     * preference's hide duration when hiding is on and 0 otherwise, so even with hiding off, songs
     * whose duration is 0 or less are filtered out.
     */
    long time = 0;

    /**
     * Keeps the context for preference and string lookups and the session for all database access;
     * a null session turns every method into its fallback.
     */
    public GreenDAOHelper(Context context, DaoSession myDaoSession) {
        this.mContext = context;
        mDaoSession = myDaoSession;
    }

    /**
     * Sorts the list in place and returns the same list. Each branch gives the natural order of
     * one field, and the final mapping reverses it, so ascending=false yields largest first. For
     * example, view counts 5 and 3 give result 1, which maps to -1, so 5 comes first; with
     * ascending=true the result is negated to -1, which maps to 1, so 3 comes first. For NAME,
     * ALBUM and ARTIST the field is compared with compareTo directly, so it must be non-null on
     * every song.
     */
    private List<Song> sortSong(List<Song> list, final SongSort songSort, final boolean ascending) {
        Collections.sort(list, new Comparator<Song>() {
            @Override
            public int compare(Song item, Song item2) {
                // Kept as a long so duration and date differences cannot overflow before being
                // reduced to -1, 0 or 1. A sort value matched by no branch leaves 0, and the
                // stable Collections.sort then keeps the input order.
                long result = 0;
                if (songSort == SongSort.VIEW || songSort == SongSort.DEFAULT) {
                    result = Long.valueOf(item.getViewCount()).compareTo(Long.valueOf(item2.getViewCount()));
                } else if (songSort == SongSort.NAME) {
                    result = item.title.compareTo(item2.title);
                } else if (songSort == SongSort.ALBUM) {
                    result = item.albumName.compareTo(item2.albumName);
                } else if (songSort == SongSort.ARTIST) {
                    result = item.artistName.compareTo(item2.artistName);
                } else if (songSort == SongSort.DURATION) {
                    // The cast widens the first operand, so the subtraction happens in long
                    // arithmetic even when both fields are large ints of opposite sign.
                    result = (long) item.duration - item2.duration;
                } else if (songSort == SongSort.DATE_MODIFIED) {
                    result = (long) item.dateModified - item2.dateModified;
                }

                if (ascending) {
                    result = -result;
                }

                // Only the sign of result matters, and it is inverted here: a positive result puts
                // item first. That is why the non-ascending case comes out descending.
                return (result > 0) ? -1 : ((result < 0) ? 1 : 0);
            }
        });
        return list;
    }

    /**
     * Keeps at most one History row per song, holding the latest play time. The old row is removed
     * first, then a fresh row with the current clock is saved and the history tab is told to
     * reload.
     */
    public void addSongHistory(long songId) {
        if (mDaoSession != null) {
            // Without this delete, replaying a song would add a second History row, and the
            // history queries would see that song id twice.
            if (isExistSongInHistory(songId)) {
                deleteSongHistory(songId);
            }
            History history = new History(songId, System.currentTimeMillis());
            mDaoSession.getHistoryDao().save(history);
            // Tells the history tab to reload.
            EventBus.getDefault().post(new EventMessage(EventType.HISTORIES_LIST_CHANGED));

        }
    }

    /**
     * Records where playback of a song stopped, replacing any earlier row for that song. It does
     * nothing at all when the save-played-song preference is off, so getPlayedPosition then keeps
     * returning the old value or 0.
     */
    public void addSongInPlayedPosition(long songId, long timeFinished) {
        // Checked before the session so that, with the preference off, neither the old row nor a
        // new one is touched.
        if (AppPreferences.isSavePlayedSong(mContext)) {
            if (mDaoSession != null) {
                if (isExistSongInPlayedPosition(songId)) {
                    deleteSongInPlayedPosition(songId);
                }
                PlayedPosition PlayedPosition = new PlayedPosition(songId, timeFinished);
                mDaoSession.getPlayedPositionDao().save(PlayedPosition);

            }
        }
    }

    public void clearSongInPlayedPosition() {
        if (mDaoSession != null) {
            mDaoSession.getPlayedPositionDao().deleteAll();
        }
    }

    /**
     * Counts every Song row, excluded and hidden songs included; it returns 0 with no session.
     */
    public long countSong() {
        if (mDaoSession != null) {
            return mDaoSession.getSongDao().count();
        }
        return 0;
    }

    /**
     * Deletes every song whose album name matches exactly, through deleteSongs, so the audio files
     * are removed from storage as well. It returns true even when nothing matched or the session
     * is absent.
     */
    public boolean deleteAlbum(String album) {
        if (mDaoSession != null) {
            QueryBuilder<Song> query = mDaoSession.getSongDao().queryBuilder();
            query.where(SongDao.Properties.AlbumName.eq(album));
            List<Song> songList = query.build().list();
            if (songList != null && !songList.isEmpty()) {
                deleteSongs(songList);
            }
        }
        return true;
    }

    /**
     * Deletes only the Folder rows. Songs keep their folder ids, so folder joins in
     * getExcludeFolder and getIncludeFolder then find no folder for them.
     */
    public void deleteAllFolders() {
        if (mDaoSession != null) {
            mDaoSession.getFolderDao().deleteAll();
            EventBus.getDefault().post(new EventMessage(EventType.FOLDER_LIST_CHANGED));
        }
    }

    /**
     * Removes every Song row in one call without touching files or join rows, then posts a single
     * list-changed event.
     */
    public void deleteAllSongs() {
        if (mDaoSession != null) {
            mDaoSession.getSongDao().deleteAll();
            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }
    }

    /**
     * Same flow as deleteAlbum, keyed on an exact artist name match, unlike getSongListOfArtist,
     * which matches a substring. It returns true in every case.
     */
    public boolean deleteArtist(String artist) {
        if (mDaoSession != null) {
            QueryBuilder<Song> query = mDaoSession.getSongDao().queryBuilder();
            query.where(SongDao.Properties.ArtistName.eq(artist));
            List<Song> songList = query.build().list();
            if (songList != null && !songList.isEmpty()) {
                deleteSongs(songList);
            }
        }
        return true;
    }

    /**
     * The folder must have a database id, because getId() is unboxed before the call. The work is
     * done by deleteFolder(long).
     */
    public void deleteFolder(Folder folder) {
        if (mDaoSession != null && folder != null) {
            deleteFolder(folder.getId().longValue());
        }
    }

    /**
     * Loads every join row of the playlist and deletes them one by one. The PLAYLIST_CHANGED event
     * carrying this playlist's id is posted only when at least one row existed.
     */
    public void deleteJoinPlayListByPlaylistId(long playListId) {
        if (mDaoSession != null) {
            AbstractDao joinSongWithPlayListDao = mDaoSession.getJoinSongWithPlayListDao();
            QueryBuilder<JoinSongWithPlayList> query = joinSongWithPlayListDao.queryBuilder();
            query.where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(playListId));
            List<JoinSongWithPlayList> joinSongWithPlayLists = query.build().list();
            if (joinSongWithPlayLists != null && !joinSongWithPlayLists.isEmpty()) {
                for (JoinSongWithPlayList join : joinSongWithPlayLists) {
                    joinSongWithPlayListDao.delete(join);
                }
                // The id lets listeners refresh only the screen showing this playlist.
                EventMessage joinSongEvent = new EventMessage(EventType.PLAYLIST_CHANGED);
                joinSongEvent.setId(playListId);
                EventBus.getDefault().post(joinSongEvent);
            }
        }
    }

    /**
     * Same deletion as deleteJoinPlayListByPlaylistId but posts nothing. It suits callers that
     * batch several changes and announce them once.
     */
    public void deleteJoinPlayListByPlaylistIdNoTrigger(long playListId) {
        if (mDaoSession != null) {
            AbstractDao joinSongWithPlayListDao = mDaoSession.getJoinSongWithPlayListDao();
            QueryBuilder<JoinSongWithPlayList> query = joinSongWithPlayListDao.queryBuilder();
            query.where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(playListId));
            List<JoinSongWithPlayList> joinSongWithPlayLists = query.build().list();
            if (joinSongWithPlayLists != null && !joinSongWithPlayLists.isEmpty()) {
                for (JoinSongWithPlayList join : joinSongWithPlayLists) {
                    joinSongWithPlayListDao.delete(join);
                }
            }
        }
    }

    /**
     * Removes the song from every playlist it belongs to. The single event does not name a
     * particular playlist, because several may have changed.
     */
    public void deleteJoinPlayListBySongId(long songId) {
        if (mDaoSession != null) {
            AbstractDao joinSongWithPlayListDao = mDaoSession.getJoinSongWithPlayListDao();
            QueryBuilder<JoinSongWithPlayList> query = joinSongWithPlayListDao.queryBuilder();
            query.where(JoinSongWithPlayListDao.Properties.SongId.eq(songId));
            List<JoinSongWithPlayList> joinSongWithPlayLists = query.build().list();
            if (joinSongWithPlayLists != null && !joinSongWithPlayLists.isEmpty()) {
                for (JoinSongWithPlayList join : joinSongWithPlayLists) {
                    joinSongWithPlayListDao.delete(join);
                }
                // The fixed id 101 is used here, in deleteSongs and in saveJoins in place of a
                // specific playlist id.
                EventMessage joinSongEvent = new EventMessage(EventType.PLAYLIST_CHANGED);
                joinSongEvent.setId(101L);
                EventBus.getDefault().post(joinSongEvent);
            }
        }
    }

    /**
     * Trims the RecentSong table, not History: rows whose PlayTime is more than 15 days before the
     * current moment are deleted in one SQL statement.
     */
    public void deleteOldHistory() {
        if (mDaoSession != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // Calendar.add rolls across month and year boundaries, so subtracting 15 days early in
            // a month lands in the previous month.
            cal.add(Calendar.DAY_OF_MONTH, -15);
            cal.getTime();
            QueryBuilder<RecentSong> query = mDaoSession.getRecentSongDao().queryBuilder();
            // The cutoff is a moment, not midnight: run at time T, a row played at T minus 15 days
            // plus one second survives.
            query.where(RecentSongDao.Properties.PlayTime.lt(cal.getTime()));
            query.buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Needs a playlist with a database id, since getId() is unboxed. It delegates to
     * deletePlayList(long) and returns true whether or not anything was deleted.
     */
    public boolean deletePlayList(Playlist playList) {
        if (mDaoSession != null && playList != null) {
            deletePlayList(playList.getId().longValue());
        }
        return true;
    }

    /**
     * Deletes the playlist row and all its join rows with a bulk SQL delete. No event is posted,
     * and entities already loaded in the session are not detached, so they may still reflect the
     * deleted rows.
     */
    public void deletePlayListWithoutTrigger(long playlistId) {
        if (mDaoSession != null) {
            mDaoSession.getPlaylistDao().deleteByKey(playlistId);
            QueryBuilder<JoinSongWithPlayList> queryJoin = mDaoSession.getJoinSongWithPlayListDao().queryBuilder();
            queryJoin.where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(playlistId));
            queryJoin.buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Deletes only the database row; the audio file stays on storage, unlike deleteSongs. The id
     * is read into a local before the delete, and the song must have a non-null id because getId()
     * is unboxed.
     */
    public void deleteSong(Song song) {
        if (mDaoSession != null && song != null) {
            long songId = song.getId();
            mDaoSession.getSongDao().deleteByKey(song.getId());
            EventMessage event = new EventMessage(EventType.SONG_DELETED);
            // Listeners of SONG_DELETED receive the video id in the path slot and the artist name
            // in the name slot, not a file path.
            event.setPath(song.getYoutubeVideoId());
            event.setName(song.getArtistName());
            EventBus.getDefault().post(event);

            //Delete Song in list  Playlist
            deleteJoinPlayListBySongId(songId);
        }
    }

    /**
     * The bulk delete runs in SQL and bypasses the session's entity cache.
     */
    public void deleteSongHistory(long songId) {
        if (mDaoSession != null) {
            QueryBuilder<History> query = mDaoSession.queryBuilder(History.class);
            query.where(HistoryDao.Properties.SongId.eq(songId));
            query.buildDelete().executeDeleteWithoutDetachingEntities();
            // Clears the whole session cache, for every DAO, so later loads read current rows
            // instead of History entities the bulk delete left cached.
            mDaoSession.clear();
        }
    }

    /**
     * Same bulk-delete-then-clear sequence as deleteSongHistory, applied to PlayedPosition rows of
     * one song.
     */
    public void deleteSongInPlayedPosition(long songId) {
        if (mDaoSession != null) {
            QueryBuilder<PlayedPosition> query = mDaoSession.queryBuilder(PlayedPosition.class);
            query.where(PlayedPositionDao.Properties.SongId.eq(songId));
            query.buildDelete().executeDeleteWithoutDetachingEntities();
            mDaoSession.clear();
        }
    }

    /**
     * Deletes the Song row by key, posting no event and leaving the file and the playlist join
     * rows in place. A null id throws from the unboxing call before the delete.
     */
    public void deleteSongOnly(Song song) {
        if (mDaoSession != null && song != null) {
            song.getId().longValue();
            mDaoSession.getSongDao().deleteByKey(song.getId());
        }
    }

    /**
     * Deletes each song's file first and removes its row only if the file delete reports success.
     * Songs whose file could not be deleted keep their rows and stay in playlists.
     * SONG_LIST_CHANGED and PLAYLIST_CHANGED are both posted even when no file was deleted.
     */
    public void deleteSongs(List<Song> songs) {
        if (mDaoSession != null && songs != null && !songs.isEmpty()) {
            List<Long> songIdList = new ArrayList<>();
            AbstractDao songDao = mDaoSession.getSongDao();
            for (Song songItem : songs) {
                // Ties each database delete to a successful file delete, so the library never
                // lists a song whose file was removed.
                if (FileUtils.deleteFile(mContext, songItem.getData())) {
                    songIdList.add(songItem.getId());

                    //delete item in database
                    songDao.delete(songItem);
                }
            }

            // Posted before the join rows are cleaned up, so a listener reacting at once may still
            // see playlist entries for the deleted songs.
            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));

            // One query per deleted song id; the DAO is fetched inside the loop each time.
            for (long songId : songIdList) {
                //Delete join has songId in other table
                AbstractDao joinSongWithPlayListDao = mDaoSession.getJoinSongWithPlayListDao();
                QueryBuilder<JoinSongWithPlayList> joinSongWithPlayListQueryBuilder = joinSongWithPlayListDao.queryBuilder();
                joinSongWithPlayListQueryBuilder.where(JoinSongWithPlayListDao.Properties.SongId.eq(songId));
                List<JoinSongWithPlayList> joinSongWithPlayLists = joinSongWithPlayListQueryBuilder.build().list();
                if (joinSongWithPlayLists != null && !joinSongWithPlayLists.isEmpty()) {
                    for (JoinSongWithPlayList joinSong : joinSongWithPlayLists) {
                        joinSongWithPlayListDao.delete(joinSong);
                    }
                }
            }
            // One summary event covers every playlist touched, using the same fixed id as
            // deleteJoinPlayListBySongId.
            EventMessage joinSongEvent = new EventMessage(EventType.PLAYLIST_CHANGED);
            joinSongEvent.setId(101L);
            EventBus.getDefault().post(joinSongEvent);
        }
    }

    /**
     * Deletes rows by key in one transaction. No event is posted, and files and join rows are left
     * in place; a null list is ignored.
     */
    public void deleteSongsByKey(List<Long> songIds) {
        if (mDaoSession != null && songIds != null) {
            mDaoSession.getSongDao().deleteByKeyInTx(songIds);
        }
    }

    /**
     * Sets or clears the exclude flag on every song whose folder id matches, then writes them back
     * in one transaction. The folder must be non-null, as its id is read without a check.
     */
    public void excludeFolder(Folder folder, boolean isExclude) {
        if (mDaoSession != null) {
            AbstractDao songDao = mDaoSession.getSongDao();
            QueryBuilder<Song> query = songDao.queryBuilder();
            // distinct has no effect on a single-table query, so the result has one entity per
            // matching row.
            query.distinct();
            query.where(SongDao.Properties.FolderId.eq(folder.getId()));
            List<Song> songs = query.build().list();
            for (Song song : songs) {
                song.setExclude(isExclude);
            }
            songDao.updateInTx(songs);
            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }
    }

    /**
     * Batch version of excludeFolder that matches songs with an IN clause over all folder ids. The
     * list and each folder in it must be non-null.
     */
    public void excludeFolders(List<Folder> folders, boolean isExclude) {
        if (mDaoSession != null) {
            AbstractDao songDao = mDaoSession.getSongDao();
            List<Long> ids = new ArrayList<>();

            for (Folder folder : folders) {
                ids.add(folder.getId());
            }

            QueryBuilder<Song> query = songDao.queryBuilder();
            query.distinct();
            query.where(SongDao.Properties.FolderId.in(ids));
            List<Song> songs = query.build().list();
            for (Song song : songs) {
                song.setExclude(isExclude);
            }
            songDao.updateInTx(songs);
            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }
    }

    /**
     * Always excludes, and the flag tells whether the exclusion applies only to the song list.
     * saveInTx inserts songs without an id and updates the rest.
     */
    public void excludeSongs(List<Song> songs, boolean isExcludeOnlySongList) {
        if (mDaoSession != null && songs != null && !songs.isEmpty()) {
            AbstractDao songDao = mDaoSession.getSongDao();
            for (Song song : songs) {
                song.setExclude(true);
                song.setExcludeOnlySongList(isExcludeOnlySongList);
            }
            // All songs are written in one transaction, so a failure leaves none of the flags
            // saved.
            songDao.saveInTx(songs);
            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }
    }

    /**
     * Inserts every song as a new row. The in-place id reset means the caller's objects afterwards
     * carry the new keys assigned by save.
     */
    public void forceSaveSong(List<Song> songs) {
        if (mDaoSession != null && songs != null && !songs.isEmpty()) {
            AbstractDao songDao = mDaoSession.getSongDao();

            for (Song song : songs) {
                // With a null id, save takes the insert path even when the song was loaded from
                // this database, so the row is duplicated, not updated.
                song.setId(null);
            }
            songDao.saveInTx(songs);
        }
    }

    /**
     * Returns one song of the playlist or null. No ordering is applied, so the song returned is
     * whichever row the database yields first for the join.
     */
    public Song getFirstSongOfPlaylist(Long playListId) {
        Song song = null;
        if (mDaoSession != null) {
            QueryBuilder<Song> query = mDaoSession.getSongDao().queryBuilder();
            query.distinct();
            query.limit(1);
            // Joins Song.id to the join table's SongId column and keeps only rows of this
            // playlist.
            query.join(JoinSongWithPlayList.class, JoinSongWithPlayListDao.Properties.SongId)
                    .where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(playListId));
            song = query.build().unique();
        }
        return song;
    }

    /**
     * Returns every Song row with no filter or order, excluded songs included.
     */
    public List<Song> getAllSong() {
        if (mDaoSession != null) {
            return mDaoSession.getSongDao().loadAll();
        }
        return new ArrayList<>();
    }

    /**
     * Returns null, not an empty list, when there is no session, so callers must check for null.
     * The favorite playlist is included.
     */
    public List<Playlist> getAllPlaylist() {
        List<Playlist> list = null;
        if (mDaoSession != null) {
            list = mDaoSession.getPlaylistDao().loadAll();
        }
        return list;
    }

    /**
     * Lists folders that contain at least one excluded song. The join can produce one row per
     * song, and distinct collapses them to one folder each.
     */
    public List<Folder> getExcludeFolder() {
        if (mDaoSession != null) {
            AbstractDao folderDao = mDaoSession.getFolderDao();
            QueryBuilder<Folder> query = folderDao.queryBuilder();
            query.distinct();
            // A folder holding both excluded and included songs is returned here and also by
            // getIncludeFolder.
            query.join(Song.class, SongDao.Properties.FolderId)
                    .where(SongDao.Properties.Exclude.eq(true));

            return query.list();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Reads excluded songs only, with no duration threshold, so songs hidden for being short still
     * appear. A null sort falls back to DEFAULT, which orders by view count.
     */
    public List<Song> getExcludeSongList(SongSort songSort, boolean ascending) {
        if (mDaoSession != null) {
            AbstractDao songDao = mDaoSession.getSongDao();
            if (songSort == null) {
                songSort = SongSort.DEFAULT;
            }

            Property prop = null;
            if (songSort == SongSort.VIEW || songSort == SongSort.DEFAULT) {
                prop = SongDao.Properties.ViewCount;
            } else if (songSort == SongSort.NAME) {
                prop = SongDao.Properties.Title;
            } else if (songSort == SongSort.ALBUM) {
                prop = SongDao.Properties.AlbumName;
            } else if (songSort == SongSort.ARTIST) {
                prop = SongDao.Properties.ArtistName;
            } else if (songSort == SongSort.DURATION) {
                prop = SongDao.Properties.Duration;
            } else if (songSort == SongSort.DATE_MODIFIED) {
                prop = SongDao.Properties.DateModified;
            }

            QueryBuilder<Song> query = songDao.queryBuilder();
            query.where(SongDao.Properties.Exclude.eq(true));
            if (ascending) {
                query.orderAsc(prop);
            } else {
                query.orderDesc(prop);
            }
            List<Song> songs = query.build().list();
            // DEFAULT shuffles only the head of the view-count order in place through the subList
            // view. With 450 songs the first 300 are shuffled and the last 150 keep their order;
            // with 120 songs all 120 are shuffled.
            if (songSort == SongSort.DEFAULT) {
                int maxSize = songs.size() <= 300 ? songs.size() : 300;
                Collections.shuffle(songs.subList(0, maxSize));
            }

            return songs;
        }

        return new ArrayList<>();
    }

    /**
     * Return Favorite Playlist
     */
    public Playlist getFavoritesPlaylist() {
        Playlist list = null;
        if (mDaoSession != null) {
            AbstractDao playListDao = mDaoSession.getPlaylistDao();
            QueryBuilder<Playlist> query;
            try {
                query = playListDao.queryBuilder();
                query.where(PlaylistDao.Properties.Favorite.eq(true));
                list = query.build().unique();
            } catch (Exception e) {
            }
        }
        return list;
    }

    /**
     * Loads by primary key and returns null when no row has that id or there is no session.
     */
    public Folder getFolder(long folderId) {
        Folder folder = null;
        if (mDaoSession != null) {
            folder = mDaoSession.getFolderDao().load(folderId);
        }
        return folder;
    }

    /**
     * Exact path match. A null or empty path, no match, or any query error all give null.
     */
    public Folder getFolderByPath(String path) {
        Folder folder = null;

        if (mDaoSession != null && path != null && !path.isEmpty()) {
            AbstractDao folderDao = mDaoSession.getFolderDao();
            QueryBuilder<Folder> query;
            try {
                query = folderDao.queryBuilder();
                query.limit(1);
                query.where(FolderDao.Properties.Path.eq(path));
                folder = query.build().unique();
            } catch (Exception e) {
            }
        }

        return folder;
    }

    /**
     * Lists all folders sorted by name, whether or not they still contain songs.
     */
    public List<Folder> getFoldersList() {
        if (mDaoSession != null) {
            QueryBuilder<Folder> query = mDaoSession.getFolderDao().queryBuilder();
            query.distinct();
            query.orderAsc(FolderDao.Properties.Name);

            return query.build().list();
        }

        return new ArrayList<>();
    }

    /**
     * Mirror of getExcludeFolder: folders that contain at least one song whose exclude flag is
     * false.
     */
    public List<Folder> getIncludeFolder() {
        if (mDaoSession != null) {
            AbstractDao folderDao = mDaoSession.getFolderDao();
            QueryBuilder<Folder> query = folderDao.queryBuilder();
            query.distinct();
            query.join(Song.class, SongDao.Properties.FolderId)
                    .where(SongDao.Properties.Exclude.eq(false));

            return query.list();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns the saved stop position for the song, or 0 when nothing is saved, the session is
     * missing or the query fails. A caller cannot tell a saved 0 from no row.
     */
    public long getPlayedPosition(long songId) {
        if (mDaoSession != null) {
            PlayedPosition PlayedPosition = null;
            try {
                QueryBuilder<PlayedPosition> query = mDaoSession.getPlayedPositionDao().queryBuilder();
                query.limit(1);
                // An IN list with one element matches the same rows as an equality test on the id.
                query.where(PlayedPositionDao.Properties.SongId.in(new Object[]{songId}));
                PlayedPosition = query.unique();
                if (PlayedPosition != null) {
                    return PlayedPosition.getTimeFinished();
                }
            } catch (Exception ex) {
            }
        }
        return 0;
    }

    /**
     * Loads by key; null when the id is unknown.
     */
    public Playlist getPlaylist(long playlistId) {
        Playlist playlist = null;
        if (mDaoSession != null) {
            playlist = mDaoSession.getPlaylistDao().load(playlistId);
        }
        return playlist;
    }

    /**
     * Looks for an exact name match first. When none matches and the name equals the localized
     * favorite title, it returns the favorite playlist instead, whose stored name carries a
     * numeric suffix and so never matches exactly.
     */
    public Playlist getPlaylistByName(String name) {
        Playlist playlist = null;

        if (mDaoSession != null) {
            AbstractDao playListDao = mDaoSession.getPlaylistDao();
            QueryBuilder<Playlist> query;
            try {
                query = playListDao.queryBuilder();
                query.where(PlaylistDao.Properties.PlaylistName.eq(name));
                playlist = query.build().unique();

                if (playlist != null) {
                    return playlist;
                }
            } catch (Exception e) {
            }

            // The title is read through a context forced to the default language, so the fallback
            // works only for the name in that language.
            if (LocaleContextWrapper.applyDefaultLanguage(mContext).getString(R.string.tab_favorite_title).equals(name)) {
                playlist = getFavoritesPlaylist();
            }
        }

        return playlist;
    }

    /**
     * Builds the playlist screen list: user playlists sorted by the chosen column, then optional
     * virtual entries and the favorite placed in front. A null sort falls back to NAME. When
     * showOther is set, the final order is favorite, id -3, id -2, id -1, then the sorted
     * playlists.
     */
    public List<Playlist> getPlaylistList(PlaylistSort playlistSort, boolean ascending, boolean showOther) {
        if (mDaoSession != null) {
            AbstractDao playListDao = mDaoSession.getPlaylistDao();
            if (playlistSort == null) {
                playlistSort = PlaylistSort.NAME;
            }
            Property prop = null;
            if (playlistSort == PlaylistSort.NAME) {
                prop = PlaylistDao.Properties.PlaylistName;
            } else if (playlistSort == PlaylistSort.DATE_ADDED) {
                prop = PlaylistDao.Properties.Created;
            } else if (playlistSort == PlaylistSort.DATE_MODIFIED) {
                prop = PlaylistDao.Properties.Modified;
            }

            QueryBuilder<Playlist> query = playListDao.queryBuilder();
            query.distinct();
            // The favorite is left out of the SQL result because it is always placed first
            // afterwards, whatever the sort.
            query.where(PlaylistDao.Properties.Favorite.notEq(true));
            if (ascending) {
                query.orderAsc(prop);
            } else {
                query.orderDesc(prop);
            }
            List<Playlist> listResult = query.build().list();
            if (listResult == null) {
                listResult = new ArrayList<>();
            }

            Playlist favoritePlayList = getFavoritesPlaylist();

            // Each insert goes to index 0, so the entries end in reverse of the order written.
            // They use negative ids and are built in memory, never saved.
            if (showOther) {
                listResult.add(0, new Playlist(-1l, mContext.getString(R.string.s_recently_played), false, 0, 0));
                listResult.add(0, new Playlist(-2l, mContext.getString(R.string.s_most_played), false, 0, 0));
                listResult.add(0, new Playlist(-3l, mContext.getString(R.string.s_recently_added), false, 0, 0));
            }

            // Added last so it lands in front of the virtual entries.
            if (favoritePlayList != null) {
                listResult.add(0, favoritePlayList);
            }
            return listResult;
        }
        return new ArrayList<>();
    }

    /**
     * Returns the RecentSong row with this video id, or null for a null or empty id, no match or a
     * query error.
     */
    public RecentSong getRecentSongByVideoId(String videoId) {
        RecentSong song = null;

        if (mDaoSession != null && videoId != null && !videoId.isEmpty()) {
            AbstractDao recentSongDao = mDaoSession.getRecentSongDao();
            QueryBuilder<RecentSong> query;
            try {
                query = recentSongDao.queryBuilder();
                query.limit(1);
                query.where(RecentSongDao.Properties.YoutubeVideoId.eq(videoId));
                song = query.build().unique();
            } catch (Exception e) {
            }
        }

        return song;
    }

    /**
     * The time field is set from preferences here but not used by this query, so recent songs are
     * not filtered by duration. Each result carries the library song's id (matched by video id,
     * null when the song has left the library), not the RecentSong row id.
     */
    public List<Song> getRecentSongList() {
        List<Song> result = new ArrayList<>();
        if (AppPreferences.isHideSongOn(mContext)) {
            time = AppPreferences.getDurationHideSong(mContext);
        } else {
            time = 0;
        }
        if (mDaoSession != null) {
            QueryBuilder<RecentSong> query = mDaoSession.getRecentSongDao().queryBuilder();
            query.distinct();
            // Newest play first. Each row triggers a separate getSongByVideoId lookup, so the cost
            // grows with the table.
            query.orderDesc(RecentSongDao.Properties.PlayTime);
            List<RecentSong> result2 = query.build().list();
            if (result2 != null) {
                for (RecentSong songItem : result2) {
                    Song librarySong = getSongByVideoId(songItem.getYoutubeVideoId());
                    // getSongByVideoId returns null when no song matches, so the id is null
                    // exactly when the library holds no song with this video id.
                    Song song = new Song(librarySong == null ? null : librarySong.getId(), songItem.getCursorId(), songItem.getYoutubeVideoId(), songItem.getTitle(),
                            songItem.getArtistName(), songItem.getAlbumName(), songItem.getDuration(), songItem.getTrackNumber(),
                            songItem.getYear(), songItem.getDateModified(), songItem.getAlbumId(), songItem.getArtistId(), songItem.getData(),
                            songItem.getThumbnailUrl(), songItem.getLocalAvaSong(), songItem.getNameFile(), songItem.getExcludeOnlySongList(),
                            songItem.getExclude(), songItem.getFolderId(), songItem.getViewCount(), songItem.getPlayTime(), null);
                    result.add(song);
                }
            }
        }
        return result;
    }

    /**
     * Returns null when the id is unknown but EMPTY_SONG when there is no session, so callers may
     * need to test both.
     */
    public Song getSong(long songId) {
        if (mDaoSession != null) {
            return mDaoSession.getSongDao().load(songId);
        }
        return Song.EMPTY_SONG;
    }

    /**
     * Returns the unique song stored with this data path, null when no row matches, and EMPTY_SONG
     * for a null or empty path, a missing session or a query error.
     */
    public Song getSongByPath(String path) {
        if (mDaoSession != null && path != null && !path.isEmpty()) {
            AbstractDao songDao = mDaoSession.getSongDao();
            QueryBuilder<Song> query;
            try {
                query = songDao.queryBuilder();
                query.limit(1);
                query.where(SongDao.Properties.Data.eq(path));
                return query.build().unique();
            } catch (Exception e) {
            }
        }

        return Song.EMPTY_SONG;
    }

    /**
     * Same three outcomes as getSongByPath: a match, null for no match, or EMPTY_SONG. saveSong
     * and saveSongs rely on testing both null and EMPTY_SONG.
     */
    public Song getSongByVideoId(String videoId) {
        if (mDaoSession != null && videoId != null && !videoId.isEmpty()) {
            AbstractDao songDao = mDaoSession.getSongDao();
            QueryBuilder<Song> query;
            try {
                query = songDao.queryBuilder();
                query.limit(1);
                query.where(SongDao.Properties.YoutubeVideoId.eq(videoId));
                return query.build().unique();
            } catch (Exception e) {
            }
        }

        // Also reached when unique() throws because several songs share the video id.
        return Song.EMPTY_SONG;
    }

    /**
     * History stores song ids, matched against the song Id here. Rows whose file is
     * missing on disk are not counted, so each call checks the file system for every song.
     */
    public long getSongCountInHistory() {
        long result = 0;
        if (mDaoSession != null) {
            try {

                QueryBuilder<History> query = mDaoSession.getHistoryDao().queryBuilder();
                query.orderAsc(HistoryDao.Properties.TimePlayed);
                List<History> histories = query.build().list();
                List<Long> songIds = new ArrayList<>();
                for (History item : histories) {
                    songIds.add(item.getSongId());
                }

                result = 0;
                QueryBuilder<Song> querySong = mDaoSession.getSongDao().queryBuilder();
                querySong.where(SongDao.Properties.Id.in(songIds));
                List<Song> songs = querySong.list();

                // Walks backwards so that removing index i does not shift the songs still to be
                // checked.
                for (int i = songs.size() - 1; i >= 0; i--) {
                    if (!new File(songs.get(i).data).exists()) {
                        songs.remove(i);
                    }
                }

                result = songs.size();
            } catch (Exception ex) {
            }
        }
        return result;
    }

    /**
     * Returns all songs longer than the current threshold, by title. Unlike the sorted overloads
     * it does not filter on the exclude flag.
     */
    public List<Song> getSongList() {
        if (AppPreferences.isHideSongOn(mContext)) {
            time = AppPreferences.getDurationHideSong(mContext);
        } else {
            time = 0;
        }
        if (mDaoSession != null) {
            QueryBuilder<Song> query = mDaoSession.getSongDao().queryBuilder();
            query.distinct();
            // Strictly greater, so a song exactly at the threshold is hidden.
            query.where(SongDao.Properties.Duration.gt(time));
            query.orderAsc(SongDao.Properties.Title);
            return query.build().list();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Like getSongList with sorting, but the duration must also lie on one side of timeValue. For
     * example, with the threshold at 0, timeValue 60 and isMin true, a 45-long song is dropped and
     * a 90-long song is kept. With isMin false the 45-long song is kept. A song equal to timeValue
     * is dropped either way.
     */
    public List<Song> getSongListByTime(SongSort songSort, boolean ascending, boolean onlySdCard, int timeValue, boolean isMin) {
        if (AppPreferences.isHideSongOn(mContext)) {
            time = AppPreferences.getDurationHideSong(mContext);
        } else {
            time = 0;
        }
        if (mDaoSession != null) {
            AbstractDao songDao = mDaoSession.getSongDao();

            if (songSort == null) {
                songSort = SongSort.DEFAULT;
            }

            Property prop = null;
            if (songSort == SongSort.VIEW || songSort == SongSort.DEFAULT) {
                prop = SongDao.Properties.ViewCount;
            } else if (songSort == SongSort.NAME) {
                prop = SongDao.Properties.Title;
            } else if (songSort == SongSort.ALBUM) {
                prop = SongDao.Properties.AlbumName;
            } else if (songSort == SongSort.ARTIST) {
                prop = SongDao.Properties.ArtistName;
            } else if (songSort == SongSort.DURATION) {
                prop = SongDao.Properties.Duration;
            } else if (songSort == SongSort.DATE_MODIFIED) {
                prop = SongDao.Properties.DateModified;
            }

            QueryBuilder<Song> query = songDao.queryBuilder();
            query.distinct();
            query.where(SongDao.Properties.Exclude.eq(false), SongDao.Properties.Duration.gt(time));
            // This bound is added on top of the preference threshold, so the stricter of the two
            // lower bounds wins.
            if (isMin) {
                query.where(SongDao.Properties.Duration.gt(timeValue));
            } else {
                query.where(SongDao.Properties.Duration.lt(timeValue));
            }

            // Keeps only songs whose data is neither null nor empty; the sorted getSongList
            // overload checks only for null.
            if (onlySdCard) {
                query.where(SongDao.Properties.Data.isNotNull(), SongDao.Properties.Data.notEq(""));
            }

            if (ascending) {
                query.orderAsc(prop);
            } else {
                query.orderDesc(prop);
            }

            List<Song> result = query.build().list();

            // Same top-300 shuffle as in getExcludeSongList.
            if (songSort == SongSort.DEFAULT) {
                int maxSize = result.size() <= 300 ? result.size() : 300;
                Collections.shuffle(result.subList(0, maxSize));
            }

            return result;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Songs of one album by exact album name, above the threshold and not filtered on exclude.
     */
    public List<Song> getSongListInAlbum(String album, SongSort songSort, boolean ascending) {
        if (AppPreferences.isHideSongOn(mContext)) {
            time = AppPreferences.getDurationHideSong(mContext);
        } else {
            time = 0;
        }
        if (mDaoSession != null) {
            AbstractDao songDao = mDaoSession.getSongDao();

            // Sorting by album inside a single album would leave every key equal, so null and
            // ALBUM both become sorting by title.
            if (songSort == null || songSort == SongSort.ALBUM) {
                songSort = SongSort.NAME;
            }

            Property prop = null;
            if (songSort == SongSort.VIEW || songSort == SongSort.DEFAULT) {
                prop = SongDao.Properties.ViewCount;
            } else if (songSort == SongSort.NAME) {
                prop = SongDao.Properties.Title;
            } else if (songSort == SongSort.ALBUM) {
                prop = SongDao.Properties.AlbumName;
            } else if (songSort == SongSort.ARTIST) {
                prop = SongDao.Properties.ArtistName;
            } else if (songSort == SongSort.DURATION) {
                prop = SongDao.Properties.Duration;
            } else if (songSort == SongSort.DATE_MODIFIED) {
                prop = SongDao.Properties.DateModified;
            }

            QueryBuilder<Song> query = songDao.queryBuilder();
            query.distinct();
            query.where(SongDao.Properties.AlbumName.eq(album), SongDao.Properties.Duration.gt(time));
            if (ascending) {
                query.orderAsc(prop);
            } else {
                query.orderDesc(prop);
            }

            List<Song> result = query.build().list();

            if (songSort == SongSort.DEFAULT) {
                int maxSize = result.size() <= 300 ? result.size() : 300;
                Collections.shuffle(result.subList(0, maxSize));
            }
            return result;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Songs of one folder above the threshold, excluded ones included. A null sort becomes
     * DEFAULT, which orders by view count and shuffles the top 300.
     */
    public List<Song> getSongListInFolder(Long folderId, SongSort songSort, boolean ascending) {
        if (AppPreferences.isHideSongOn(mContext)) {
            time = AppPreferences.getDurationHideSong(mContext);
        } else {
            time = 0;
        }
        if (mDaoSession != null) {
            AbstractDao songDao = mDaoSession.getSongDao();
            // Detaches every cached Song so the query builds fresh entities from the rows instead
            // of handing back cached instances that may hold stale values.
            songDao.detachAll();

            if (songSort == null) {
                songSort = SongSort.DEFAULT;
            }

            Property prop = null;
            if (songSort == SongSort.VIEW || songSort == SongSort.DEFAULT) {
                prop = SongDao.Properties.ViewCount;
            } else if (songSort == SongSort.NAME) {
                prop = SongDao.Properties.Title;
            } else if (songSort == SongSort.ALBUM) {
                prop = SongDao.Properties.AlbumName;
            } else if (songSort == SongSort.ARTIST) {
                prop = SongDao.Properties.ArtistName;
            } else if (songSort == SongSort.DURATION) {
                prop = SongDao.Properties.Duration;
            } else if (songSort == SongSort.DATE_MODIFIED) {
                prop = SongDao.Properties.DateModified;
            }

            QueryBuilder<Song> query = songDao.queryBuilder();
            query.distinct();
            query.where(SongDao.Properties.FolderId.eq(folderId), SongDao.Properties.Duration.gt(time));
            if (ascending) {
                query.orderAsc(prop);
            } else {
                query.orderDesc(prop);
            }

            List<Song> result = query.build().list();

            if (songSort == SongSort.DEFAULT) {
                int maxSize = result.size() <= 300 ? result.size() : 300;
                Collections.shuffle(result.subList(0, maxSize));
            }
            return result;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Songs are matched by Id against History song ids, files missing on disk are dropped,
     * then sorted in memory. Any error gives an empty list.
     */
    public List<Song> getSongListInHistory(SongSort songSort, boolean ascending) {
        if (mDaoSession != null) {
            try {

                QueryBuilder<History> query = mDaoSession.getHistoryDao().queryBuilder();
                query.orderAsc(HistoryDao.Properties.TimePlayed);
                List<History> histories = query.build().list();

                List<Long> songIds = new ArrayList<>();
                for (History item : histories) {
                    songIds.add(item.getSongId());
                }

                QueryBuilder<Song> querySong = mDaoSession.getSongDao().queryBuilder();
                querySong.where(SongDao.Properties.Id.in(songIds));
                List<Song> songs = querySong.list();

                // Each check hits the file system, and a song with null data makes new File throw,
                // which the catch turns into an empty list.
                for (int i = songs.size() - 1; i >= 0; i--) {
                    if (!new File(songs.get(i).data).exists()) {
                        songs.remove(i);
                    }
                }

                // Sorting happens in memory because the history order comes from the History
                // table, not from a Song column; the TimePlayed order of the first query is not
                // kept.
                sortSong(songs, songSort, ascending);

                return songs;
            } catch (Exception ex) {
            }
        }

        return new ArrayList<>();
    }

    /**
     * Songs of an artist above the threshold, excluded ones included; a null sort or ARTIST
     * becomes sorting by title. The artist string must be non-null, since equals and trim are
     * called on it.
     */
    public List<Song> getSongListOfArtist(String artist, SongSort songSort, boolean ascending, boolean onlySdCard) {
        if (AppPreferences.isHideSongOn(mContext)) {
            time = AppPreferences.getDurationHideSong(mContext);
        } else {
            time = 0;
        }
        if (mDaoSession != null) {
            AbstractDao songDao = mDaoSession.getSongDao();

            // Sorting by artist inside one artist's list would leave every key equal, so title
            // order is used.
            if (songSort == null || songSort == SongSort.ARTIST) {
                songSort = SongSort.NAME;
            }

            Property prop = null;
            if (songSort == SongSort.VIEW || songSort == SongSort.DEFAULT) {
                prop = SongDao.Properties.ViewCount;
            } else if (songSort == SongSort.NAME) {
                prop = SongDao.Properties.Title;
            } else if (songSort == SongSort.ALBUM) {
                prop = SongDao.Properties.AlbumName;
            } else if (songSort == SongSort.ARTIST) {
                prop = SongDao.Properties.ArtistName;
            } else if (songSort == SongSort.DURATION) {
                prop = SongDao.Properties.Duration;
            } else if (songSort == SongSort.DATE_MODIFIED) {
                prop = SongDao.Properties.DateModified;
            }

            QueryBuilder<Song> query = songDao.queryBuilder();
            query.distinct();
            query.where(SongDao.Properties.Duration.gt(time));
            // The literal string "null" (songs without artist) matches a null ArtistName.
            if (artist.equals("null")) {
                query.where(SongDao.Properties.ArtistName.isNull());
            } else if (artist.trim().equals("")) {
                query.where(SongDao.Properties.ArtistName.eq(artist));
            } else {
                query.where(SongDao.Properties.ArtistName.like("%" + artist + "%"));
            }

            if (onlySdCard) {
                query.where(SongDao.Properties.Data.isNotNull(), SongDao.Properties.Data.notEq(""));
            }

            if (ascending) {
                query.orderAsc(prop);
            } else {
                query.orderDesc(prop);
            }

            List<Song> result = query.build().list();

            if (songSort == SongSort.DEFAULT) {
                int maxSize = result.size() <= 300 ? result.size() : 300;
                Collections.shuffle(result.subList(0, maxSize));
            }

            return result;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Songs joined to one playlist, with no exclude or duration filter, so hidden songs still show
     * inside playlists. A null sort becomes DEFAULT with the top-300 shuffle.
     */
    public List<Song> getSongListOfPlaylist(Long playListId, SongSort songSort, boolean ascending) {
        if (mDaoSession != null) {
            AbstractDao songDao = mDaoSession.getSongDao();

            if (songSort == null) {
                songSort = SongSort.DEFAULT;
            }

            Property prop = null;
            if (songSort == SongSort.VIEW || songSort == SongSort.DEFAULT) {
                prop = SongDao.Properties.ViewCount;
            } else if (songSort == SongSort.NAME) {
                prop = SongDao.Properties.Title;
            } else if (songSort == SongSort.ALBUM) {
                prop = SongDao.Properties.AlbumName;
            } else if (songSort == SongSort.ARTIST) {
                prop = SongDao.Properties.ArtistName;
            } else if (songSort == SongSort.DURATION) {
                prop = SongDao.Properties.Duration;
            } else if (songSort == SongSort.DATE_MODIFIED) {
                prop = SongDao.Properties.DateModified;
            }

            QueryBuilder<Song> query = songDao.queryBuilder();
            query.distinct();
            query.join(JoinSongWithPlayList.class, JoinSongWithPlayListDao.Properties.SongId)
                    .where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(playListId));
            if (ascending) {
                query.orderAsc(prop);
            } else {
                query.orderDesc(prop);
            }

            List<Song> result = query.build().list();

            if (songSort == SongSort.DEFAULT) {
                int maxSize = result.size() <= 300 ? result.size() : 300;
                Collections.shuffle(result.subList(0, maxSize));
            }
            return result;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Union of songs from several playlists; distinct removes a song that appears in more than
     * one. An empty or null id list returns an empty list without querying, and the result is
     * unordered.
     */
    public List<Song> getSongListOfPlaylists(List<Long> playListIds) {
        if (playListIds == null || playListIds.isEmpty()) {
            return new ArrayList<>();
        }

        if (mDaoSession != null) {
            QueryBuilder<Song> query = mDaoSession.getSongDao().queryBuilder();
            query.distinct();
            query.join(JoinSongWithPlayList.class, JoinSongWithPlayListDao.Properties.SongId)
                    .where(JoinSongWithPlayListDao.Properties.PlaylistId.in(playListIds));

            return query.build().list();
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * The main library list: songs not excluded and above the threshold, sorted by the chosen
     * column. A null sort becomes DEFAULT, whose first 300 view-count rows are shuffled.
     */
    public List<Song> getSongList(SongSort songSort, boolean ascending, boolean onlySdCard) {
        if (AppPreferences.isHideSongOn(mContext)) {
            time = AppPreferences.getDurationHideSong(mContext);
        } else {
            time = 0;
        }
        if (mDaoSession != null) {
            AbstractDao songDao = mDaoSession.getSongDao();

            if (songSort == null) {
                songSort = SongSort.DEFAULT;
            }

            Property prop = null;
            if (songSort == SongSort.VIEW || songSort == SongSort.DEFAULT) {
                prop = SongDao.Properties.ViewCount;
            } else if (songSort == SongSort.NAME) {
                prop = SongDao.Properties.Title;
            } else if (songSort == SongSort.ALBUM) {
                prop = SongDao.Properties.AlbumName;
            } else if (songSort == SongSort.ARTIST) {
                prop = SongDao.Properties.ArtistName;
            } else if (songSort == SongSort.DURATION) {
                prop = SongDao.Properties.Duration;
            } else if (songSort == SongSort.DATE_MODIFIED) {
                prop = SongDao.Properties.DateModified;
            }

            QueryBuilder<Song> query = songDao.queryBuilder();
            query.distinct();
            query.where(SongDao.Properties.Exclude.eq(false), SongDao.Properties.Duration.gt(time));
            // Checks only for a non-null path, so songs with empty data still pass, unlike
            // getSongListByTime and getSongListOfArtist.
            if (onlySdCard) {
                query.where(SongDao.Properties.Data.isNotNull());
            }
            if (ascending) {
                query.orderAsc(prop);
            } else {
                query.orderDesc(prop);
            }
            List<Song> result = query.build().list();

            if (songSort == SongSort.DEFAULT) {
                int maxSize = result.size() <= 300 ? result.size() : 300;
                Collections.shuffle(result.subList(0, maxSize));
            }

            return result;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Clears both exclude flags and updates the rows in one transaction. Every song must already
     * have an id, since update needs an existing key.
     */
    public void includeSongs(List<Song> songs) {
        if (mDaoSession != null && songs != null && !songs.isEmpty()) {
            AbstractDao songDao = mDaoSession.getSongDao();
            for (Song song : songs) {
                song.setExclude(false);
                song.setExcludeOnlySongList(false);
            }
            songDao.updateInTx(songs);
            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }
    }

    /**
     * Assigns the song to the folder of its parent directory, creating a Folder row when none
     * exists for that path, then inserts or replaces the song row. The song's data must be a path
     * with a parent directory, since getParentFile() returns null otherwise.
     */
    public void insertOrReplaceSong(Song song) {
        if (mDaoSession != null && song != null) {

            // When the parent directory does not exist on storage, the folder id is left as it
            // was.
            File songFile = new File(song.data);
            File fileParent = songFile.getParentFile();
            if (fileParent.exists()) {
                Folder folder = getFolderByPath(fileParent.getPath());
                if (folder == null) {
                    folder = new Folder(fileParent.getName(), fileParent.getPath(), fileParent.lastModified());
                    // Saved through the helper reached from the DatabaseManager singleton; save
                    // sets the new id on this folder object, which the next line reads.
                    DatabaseManager.getInstance().getHelper().saveFolder(folder);
                }
                song.setFolderId(folder.getId());
            }

            AbstractDao songDao = mDaoSession.getSongDao();
            // Detaching first ensures insertOrReplace does not clash with a cached entity that has
            // the same key.
            songDao.detachAll();
            songDao.insertOrReplace(song);

            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }
    }

    /**
     * True when the folder holds at least one excluded song. A folder with one excluded and many
     * included songs still counts as excluded.
     */
    public boolean isExcludeFolder(long folderId) {
        boolean result = false;
        if (mDaoSession != null) {
            AbstractDao folderDao = mDaoSession.getFolderDao();
            QueryBuilder<Folder> query = folderDao.queryBuilder();
            query.distinct();
            query.join(Song.class, SongDao.Properties.FolderId).where(SongDao.Properties.Exclude.eq(true),
                    SongDao.Properties.FolderId.eq(folderId));

            int count = query.list().size();

            result = count > 0;
        }
        return result;
    }

    /**
     * Exact path lookup. It returns true when there is no session, so callers would skip creating
     * a folder in that state.
     */
    public boolean isExistFolder(String path) {
        boolean result = true;

        if (mDaoSession != null) {
            AbstractDao folderDao = mDaoSession.getFolderDao();
            QueryBuilder<Folder> query = folderDao.queryBuilder();
            query.limit(1);
            query.where(FolderDao.Properties.Path.eq(path));
            Folder folder = query.build().unique();
            if (folder == null) {
                result = false;
            }
        }

        return result;
    }

    /**
     * True only when a favorite playlist exists and a join row links the song to it. unique()
     * throws when the same link is stored twice.
     */
    public boolean isExistSongInFavorites(long songIdInCurrentPlayList) {
        if (mDaoSession != null) {
            Playlist playListCurrent = getFavoritesPlaylist();
            if (playListCurrent == null) {
                return false;
            }
            QueryBuilder<JoinSongWithPlayList> queryPlayListSong = mDaoSession.getJoinSongWithPlayListDao().queryBuilder();
            queryPlayListSong.where(JoinSongWithPlayListDao.Properties.SongId.eq(songIdInCurrentPlayList),
                    (JoinSongWithPlayListDao.Properties.PlaylistId.eq(playListCurrent.getId())));
            JoinSongWithPlayList joinNext = queryPlayListSong.build().unique();
            return joinNext != null;
        } else {
            return false;
        }
    }

    /**
     * True when any History row holds this song id; limit 1 keeps unique() from seeing duplicates.
     */
    public boolean isExistSongInHistory(long songIdInCurrentPlayList) {
        boolean result = false;
        if (mDaoSession != null) {
            QueryBuilder<History> queryPlayListSong = mDaoSession.getHistoryDao().queryBuilder();
            queryPlayListSong.limit(1);
            queryPlayListSong.where(HistoryDao.Properties.SongId.eq(songIdInCurrentPlayList));
            History history = queryPlayListSong.build().unique();
            if (history != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Like isExistSongInFavorites for any playlist, but it returns true with no session, which
     * stops callers from adding songs in that state.
     */
    public boolean isExistSongInPlayList(long songIdInCurrentPlayList, long playlistId) {
        if (mDaoSession != null) {
            QueryBuilder<JoinSongWithPlayList> queryPlayListSong = mDaoSession.getJoinSongWithPlayListDao().queryBuilder();
            queryPlayListSong.where(JoinSongWithPlayListDao.Properties.SongId.eq(songIdInCurrentPlayList),
                    (JoinSongWithPlayListDao.Properties.PlaylistId.eq(playlistId)));
            JoinSongWithPlayList joinNext = queryPlayListSong.build().unique();
            return joinNext != null;
        } else {
            return true;
        }
    }

    /**
     * True when a position is saved for the song; addSongInPlayedPosition uses it to replace the
     * old row.
     */
    public boolean isExistSongInPlayedPosition(long songIdInCurrentPlayList) {
        boolean result = false;
        if (mDaoSession != null) {
            QueryBuilder<PlayedPosition> queryPlayListSong = mDaoSession.getPlayedPositionDao().queryBuilder();
            queryPlayListSong.limit(1);
            queryPlayListSong.where(PlayedPositionDao.Properties.SongId.eq(songIdInCurrentPlayList));
            PlayedPosition PlayedPosition = queryPlayListSong.build().unique();
            if (PlayedPosition != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Exact title match. Returns true with no session, the same default as isExistFolder.
     */
    public boolean isExistSongName(String songName) {
        boolean result = true;
        if (mDaoSession != null) {
            QueryBuilder<Song> query = mDaoSession.getSongDao().queryBuilder();
            query.limit(1);
            query.where(SongDao.Properties.Title.eq(songName));
            Song song = query.build().unique();
            if (song == null) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Removes one song from the favorite playlist if it is linked and announces that playlist.
     * Without a favorite playlist nothing happens.
     */
    public void removeSongOutFavorite(long songIdInCurrentPlayList) {
        if (mDaoSession != null) {
            Playlist playListCurrent = getFavoritesPlaylist();
            if (playListCurrent == null)
                return;
            AbstractDao joinSongDao = mDaoSession.getJoinSongWithPlayListDao();
            QueryBuilder<JoinSongWithPlayList> queryPlayListSong = joinSongDao.queryBuilder();
            queryPlayListSong.where(JoinSongWithPlayListDao.Properties.SongId.eq(songIdInCurrentPlayList),
                    (JoinSongWithPlayListDao.Properties.PlaylistId.eq(playListCurrent.getId())));
            JoinSongWithPlayList joinNext = queryPlayListSong.build().unique();
            if (joinNext != null) {
                joinSongDao.delete(joinNext);
                EventMessage joinSongEvent = new EventMessage(EventType.PLAYLIST_CHANGED);
                joinSongEvent.setId(joinNext.getPlaylistId().longValue());
                EventBus.getDefault().post(joinSongEvent);
            }
        }
    }

    /**
     * Removes one song from the given playlist; the event is posted only when a link was found and
     * deleted.
     */
    public void removeSongOutPlaylist(long songIdInCurrentPlayList, long playlistId) {
        if (mDaoSession != null) {
            AbstractDao joinSongDao = mDaoSession.getJoinSongWithPlayListDao();
            QueryBuilder<JoinSongWithPlayList> queryPlayListSong = joinSongDao.queryBuilder();
            queryPlayListSong.where(JoinSongWithPlayListDao.Properties.SongId.eq(songIdInCurrentPlayList),
                    (JoinSongWithPlayListDao.Properties.PlaylistId.eq(playlistId)));
            JoinSongWithPlayList joinNext = queryPlayListSong.build().unique();
            if (joinNext != null) {
                joinSongDao.delete(joinNext);
                EventMessage joinSongEvent = new EventMessage(EventType.PLAYLIST_CHANGED);
                joinSongEvent.setId(joinNext.getPlaylistId().longValue());
                EventBus.getDefault().post(joinSongEvent);
            }
        }
    }

    /**
     * Creates a new favorite playlist each time it is called, so callers must first check that
     * none exists; with two rows, getFavoritesPlaylist returns null.
     */
    public void saveFavoritesPlaylist() {
        if (mDaoSession != null) {
            AbstractDao playListDao = mDaoSession.getPlaylistDao();
            Playlist playlist = new Playlist();
            playlist.setFavorite(true);
            // The millisecond suffix makes the stored name differ from the plain title, which is
            // why getPlaylistByName falls back to the favorite flag.
            playlist.setPlaylistName(mContext.getString(R.string.tab_favorite_title) + System.currentTimeMillis());
            playListDao.save(playlist);
            EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_LIST_CHANGED));
        }
    }

    /**
     * Inserts or updates the folder; on success save fills in its id. A failure is printed and
     * swallowed, and no event is posted, so callers cannot tell it failed.
     */
    public void saveFolder(Folder folder) {
        if (mDaoSession != null && folder != null) {
            AbstractDao folderDao = mDaoSession.getFolderDao();

            try {
                folderDao.save(folder);
                EventBus.getDefault().post(new EventMessage(EventType.FOLDER_LIST_CHANGED));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves one song-to-playlist link and announces the changed playlist. The playlist id must be
     * non-null, as it is unboxed for the event.
     */
    public void saveJoin(JoinSongWithPlayList joinSongWithPlayList) {
        if (mDaoSession != null && joinSongWithPlayList != null) {
            mDaoSession.getJoinSongWithPlayListDao().save(joinSongWithPlayList);
            EventMessage joinSongEvent = new EventMessage(EventType.PLAYLIST_CHANGED);
            joinSongEvent.setId(joinSongWithPlayList.getPlaylistId().longValue());
            EventBus.getDefault().post(joinSongEvent);
        }
    }

    /**
     * Plain insert in one transaction with no event; rows whose key already exists make the
     * transaction fail.
     */
    public void saveJoinWithoutTriggerEvent(List<JoinSongWithPlayList> joinSongWithPlayLists) {
        if (mDaoSession != null && joinSongWithPlayLists != null) {
            mDaoSession.getJoinSongWithPlayListDao().insertInTx(joinSongWithPlayLists);
        }
    }

    /**
     * Inserts or updates links in one transaction, then posts one summary event with the fixed id
     * 101. An empty list is ignored.
     */
    public void saveJoins(java.util.List<JoinSongWithPlayList> joinSongWithPlayLists) {
        if (mDaoSession != null && joinSongWithPlayLists != null && !joinSongWithPlayLists.isEmpty()) {
            mDaoSession.getJoinSongWithPlayListDao().saveInTx(joinSongWithPlayLists);
            EventMessage joinSongEvent = new EventMessage(EventType.PLAYLIST_CHANGED);
            joinSongEvent.setId(101L);
            EventBus.getDefault().post(joinSongEvent);
        }
    }

    /**
     * Inserts a new playlist or updates an existing one by id, then asks the playlist list to
     * reload.
     */
    public void savePlayList(Playlist playList) {
        if (mDaoSession != null && playList != null) {
            mDaoSession.getPlaylistDao().save(playList);
            EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_LIST_CHANGED));
        }
    }

    /**
     * Keeps one RecentSong row per video id. An existing row's id is reused so save updates it,
     * while a new video gets a fresh row. The play time stored is the song's own play time field,
     * so the caller must set it before calling.
     */
    public void saveRecentSong(Song songItem) {
        if (mDaoSession != null && songItem != null) {
            AbstractDao songDao = mDaoSession.getRecentSongDao();

            RecentSong oldSong = getRecentSongByVideoId(songItem.getYoutubeVideoId());
            RecentSong song = new RecentSong(null, songItem.getCursorId(), songItem.getYoutubeVideoId(), songItem.getTitle(),
                    songItem.getArtistName(), songItem.getAlbumName(), songItem.getDuration(), songItem.getTrackNumber(),
                    songItem.getYear(), songItem.getDateModified(), songItem.getAlbumId(), songItem.getArtistId(), songItem.getData(),
                    songItem.getThumbnailUrl(), songItem.getLocalAvaSong(), songItem.getNameFile(), songItem.getExcludeOnlySongList(),
                    songItem.getExclude(), songItem.getFolderId(), songItem.getViewCount(), songItem.getPlayTime());

            // Without reusing the id, save would insert, and each replay would add another
            // RecentSong row.
            if (oldSong != null) {
                song.setId(oldSong.getId());
            }

            songDao.save(song);
        }
    }

    /**
     * Saves a song, reusing the id of the stored song with the same video id unless that stored
     * song's cursor id is -1. For example, with a stored row of id 7 and cursor id 12, the new
     * song takes id 7 and updates that row; with cursor id -1 it keeps its own id and may be
     * inserted as a second row.
     */
    public void saveSong(Song song) {
        if (mDaoSession != null && song != null) {
            AbstractDao songDao = mDaoSession.getSongDao();

            Song oldSong = getSongByVideoId(song.getYoutubeVideoId());
            if (oldSong != null && oldSong != Song.EMPTY_SONG) {
                // The EMPTY_SONG check above matters because getSongByVideoId returns that marker
                // for an empty video id.
                if (oldSong.getCursorId() != -1) {
                    song.setId(oldSong.getId());
                }
            }

            songDao.save(song);
        }
    }

    /**
     * Merges fresh songs with stored rows of the same video id, then saves all of them in one
     * transaction. A song with no stored match is inserted as new, or updated by its own id if it
     * has one.
     */
    public void saveSongs(List<Song> songs) {
        if (mDaoSession != null && songs != null && !songs.isEmpty()) {
            AbstractDao songDao = mDaoSession.getSongDao();
            Song oldSong;
            for (Song song : songs) {
                if (song != null) {
                    try {
                        oldSong = getSongByVideoId(song.getYoutubeVideoId());
                        if (oldSong != null && oldSong != Song.EMPTY_SONG) {
                            // The stored exclude state wins over the incoming song: the
                            // only-song-list flag is copied, and exclude stays true if either side
                            // had it true.
                            song.setExcludeOnlySongList(oldSong.getExcludeOnlySongList());
                            if (!song.getExclude()) {
                                if (oldSong.getExclude()) {
                                    song.setExclude(oldSong.getExclude());
                                }
                            }

                            // Stored album and artist names override the incoming ones, so names
                            // kept in the database are not overwritten by a rescan.
                            song.setAlbumName(oldSong.getAlbumName());
                            song.setArtistName(oldSong.getArtistName());

                            song.setId(oldSong.getId());
                        }
                    } catch (Exception ex) {
                        // A failed lookup leaves that song unmerged but still saved by the
                        // transaction below.
                        DebugLog.loge(ex);
                    }
                }
            }
            songDao.saveInTx(songs);
        }
    }

    /**
     * Removes songs stored with a file path whose file is gone; songs whose data is a video id
     * stay.
     */
    public void scanAndDeleteSongsDoestNotExist() {
        if (mDaoSession != null) {
            List<Long> missing = new ArrayList<>();
            for (Song song : mDaoSession.getSongDao().loadAll()) {
                if (song.getData() != null && song.getData().startsWith("/") && !new File(song.getData()).exists()) {
                    missing.add(song.getId());
                }
            }
            if (!missing.isEmpty()) {
                mDaoSession.getSongDao().deleteByKeyInTx(missing);
                EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
            }
        }
    }

    /**
     * Updates an existing folder row; the folder must already have an id. It posts FOLDER_CHANGED,
     * not the list event, so only screens showing this folder need to react.
     */
    public void updateFolder(Folder folder) {
        if (mDaoSession != null && folder != null) {
            mDaoSession.getFolderDao().update(folder);
            EventBus.getDefault().post(new EventMessage(EventType.FOLDER_CHANGED));
        }
    }

    /**
     * Updates the row and announces the change under this playlist's id, which must be non-null.
     * It returns true in every case.
     */
    public boolean updatePlayList(Playlist playList) {
        if (mDaoSession != null && playList != null) {
            mDaoSession.getPlaylistDao().update(playList);
            EventMessage updatePlaylist = new EventMessage(EventType.PLAYLIST_CHANGED);
            updatePlaylist.setId(playList.getId().longValue());
            EventBus.getDefault().post(updatePlaylist);
        }
        return true;
    }

    /**
     * Updates one existing song row and asks every song list to reload.
     */
    public void updateSong(Song song) {
        if (mDaoSession != null && song != null) {
            mDaoSession.getSongDao().update(song);
            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }
    }

    /**
     * Updates each song in its own statement, without a shared transaction, so a failure partway
     * leaves earlier rows updated; the event is posted once at the end.
     */
    public void updateSongs(List<Song> songs) {
        if (mDaoSession != null && songs != null && !songs.isEmpty()) {
            AbstractDao songDao = mDaoSession.getSongDao();

            for (Song song : songs) {
                songDao.update(song);
            }

            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }
    }


    /**
     * Deletes the folder's songs, files included, through deleteSongs, then the folder row and its
     * list event. The row delete runs even when load found no folder.
     */
    public void deleteFolder(long folderId) {
        if (mDaoSession != null) {
            AbstractDao folderDao = mDaoSession.getFolderDao();
            if (folderDao != null) {
                Folder folderItem = (Folder) folderDao.load(folderId);

                if (folderItem != null) {
                    deleteSongs(folderItem.getSongList());
                }

                // Runs after the song deletes; songs whose file could not be deleted keep this
                // folder id.
                folderDao.deleteByKey(folderId);

                EventBus.getDefault().post(new EventMessage(EventType.FOLDER_LIST_CHANGED));
            }
        }
    }

    /**
     * Deletes the playlist row, announces the list change, then removes its join rows, which posts
     * PLAYLIST_CHANGED only if the playlist had songs.
     */
    public void deletePlayList(long playlistId) {
        if (mDaoSession != null) {
            mDaoSession.getPlaylistDao().deleteByKey(playlistId);

            EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_LIST_CHANGED));

            //Delete join table
            deleteJoinPlayListByPlaylistId(playlistId);
        }
    }
}
