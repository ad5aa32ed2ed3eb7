/*
 * Reads and writes the app's settings through SharedPreference, each under its own string key, and
 * returns the given default when a key has never been written. Flags and numbers map straight to
 * booleans and longs. Tab lists, backgrounds, the ad network, sort orders and the current song are
 * stored as strings and converted on the way in and out. getCurrentSong falls back to the player's
 * live song from MusicPlayerRemote when no stored song is usable.
 */
package com.free.music.youtube.player.nhacvang.b.a.a;

import android.content.Context;

import com.google.gson.GsonBuilder;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.data.models.sorts.AlbumSort;
import com.free.music.youtube.player.nhacvang.data.models.sorts.ArtistSort;
import com.free.music.youtube.player.nhacvang.data.models.sorts.PlaylistSort;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.AdProvider;
import com.free.music.youtube.player.nhacvang.utils.BackgroundConstants;
import com.utility.SharedPreference;

import java.io.File;
import java.util.Arrays;

public class AppPreferences {
    /**
     * Defaults to true, so it reads true on a fresh install until setFirstAppOpened stores false.
     */
    public static boolean isFirstAppOpened(Context context) {
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerFIRST_APP_OPENED", true);
    }

    /**
     * This flag and the other on/off flags below default to false until their setter runs;
     * isFirstAppOpened is the only flag here that starts true.
     */
    public static boolean isSmartPlaylistShown(Context context) {
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerSMART_PLAYLIST_SHOW", false);
    }

    public static boolean isSavePlayedSong(Context context) {
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerSAVE_PLAYED_SONG", false);
    }

    public static boolean isGridArtist(Context context) {
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerGRID_ARTIST", false);
    }

    public static boolean isSongDownloaded(Context context) {
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerSONG_DOWNLOADED", false);
    }

    /**
     * BaseApplication.onCreate reads this at startup to decide whether to register the lock-screen
     * receiver.
     */
    public static boolean isPlayLockscreenOn(Context context) {
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerON_OFF_PLAY_LOCKSCREEN", false);
    }

    public static boolean isShakeHandOn(Context context) {
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerON_OFF_SHAKE_HAND", false);
    }

    public static boolean isHideSongOn(Context context) {
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerON_OFF_HIDE_SONG", false);
    }

    /**
     * The list is stored as the text of Arrays.toString, for example "[3, 1, 5]". The brackets are
     * stripped, the rest is split on commas, and each piece is trimmed and parsed, giving [3, 1,
     * 5], which is then sorted to [1, 3, 5]. The default lists tabs 0 through 6.
     */
    public static Integer[] getTabsShowed(Context context) {
        String tab = SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerTAB_SHOWED", "[0,1,2,3,4,5,6]").replace("[", "");
        tab = tab.replace("]", "");
        String[] array = tab.split(",");
        Integer[] ret = new Integer[array.length];
        for (int i = 0; i < ret.length; i++) {
            // trim is needed because Arrays.toString puts a space after each comma, which would
            // make the parse fail.
            ret[i] = Integer.parseInt(array[i].trim());
        }
        Arrays.sort(ret);
        return ret;
    }

    /**
     * The order of tabs does not matter here, because getTabsShowed sorts what it reads back.
     */
    public static void setShowedTabs(Context context, Integer[] tabs) {
        SharedPreference.setString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerTAB_SHOWED", Arrays.toString(tabs));
    }

    public static long getDurationHideSong(Context context) {
        // Defaults to 3000 when never set; setDurationHideSong writes the same key.
        return SharedPreference.getLong(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerDURATION_HIDE_SONG", 3000L);
    }

    public static long getTimerSong(Context context) {
        // Returns zero until setTimerSong has stored a value.
        return SharedPreference.getLong(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerTIMER_SONG", 0L);
    }


    public static boolean isGridAlbum(Context context) {
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerGRID_ALBUM", false);
    }

    /**
     * The background is stored by name rather than by resource id, and AppUtils turns that name
     * into an id on every read. The default name is "bg14".
     */
    public static int getDefaultBackgroundPlayer(Context context) {
        final String defaultBg = SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerDEFAULT_BACKGROUND_PLAYING_PLAYER", "bg14");
        return AppUtils.getDrawableResId(defaultBg, context);
    }

    public static boolean isAlbumSortAscending(Context context) {
        // Album, artist and playlist sorting default to ascending, while the song sort below
        // defaults to not ascending.
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerALBUM_SORT_ASCENDING", true);
    }

    public static boolean isArtistSortAscending(Context context) {
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerARTIST_SORT_ASCENDING", true);
    }

    public static boolean isPlaylistSortAscending(Context context) {
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerPLAYLIST_SORT_ASCENDING", true);
    }

    public static boolean isSongSortAscending(Context context) {
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerSONG_SORT_ASCENDING", false);
    }

    public static boolean isFadeVolumeOn(Context context) {
        return SharedPreference.getBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerON_OFF_FADE_VOLUME", false);
    }


    /**
     * Each setter writes the same key string its getter reads; if the two strings ever differ, the
     * getter keeps returning its default.
     */
    public static void setFirstAppOpened(Context context, boolean value) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerFIRST_APP_OPENED", value);
    }

    public static void setSongDownloaded(Context context, boolean value) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerSONG_DOWNLOADED", value);
    }

    public static void setGridArtist(Context context, boolean value) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerGRID_ARTIST", value);
    }

    public static void setSavePlayedSong(Context context, boolean value) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerSAVE_PLAYED_SONG", value);
    }


    public static void setGridAlbum(Context context, boolean value) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerGRID_ALBUM", value);
    }

    public static void setLocked(Context context, boolean value) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerIS_LOCKED", value);
    }

    public static void setPlayLockscreenOn(Context context, boolean value) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerON_OFF_PLAY_LOCKSCREEN", value);
    }

    public static void setShakeHandOn(Context context, boolean value) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerON_OFF_SHAKE_HAND", value);
    }

    public static void setHideSongOn(Context context, boolean value) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerON_OFF_HIDE_SONG", value);
    }

    public static void setTimerSong(Context context, long timer) {
        SharedPreference.setLong(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerTIMER_SONG", timer);
    }

    public static void setDurationHideSong(Context context, long timer) {
        SharedPreference.setLong(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerDURATION_HIDE_SONG", timer);
    }


    public static void setFadeVolumeOn(Context context, boolean value) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerON_OFF_FADE_VOLUME", value);
    }

    public static void setAlbumSortAscending(Context context, boolean ascending) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerALBUM_SORT_ASCENDING", ascending);
    }

    public static void setArtistSortAscending(Context context, boolean ascending) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerARTIST_SORT_ASCENDING", ascending);
    }

    public static void setPlaylistSortAscending(Context context, boolean ascending) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerPLAYLIST_SORT_ASCENDING", ascending);
    }

    public static void setSongSortAscending(Context context, boolean ascending) {
        SharedPreference.setBoolean(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerSONG_SORT_ASCENDING", ascending);
    }

    public static void setDefaultBackgroundPlayer(Context context, int bgId) {
        // Looks up bgId in BackgroundConstants.backgroundDrawables and stores the name at the same
        // index of backgroundNames, so the two arrays must stay in matching order. An id not found
        // in the list stores nothing, and the previous background stays in place.
        for (int i = 0; i < BackgroundConstants.backgroundDrawables.length; i++) {
            if (bgId == BackgroundConstants.backgroundDrawables[i]) {
                final String nameId = BackgroundConstants.backgroundNames[i];
                SharedPreference.setString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerDEFAULT_BACKGROUND_PLAYING_PLAYER", nameId);
                return;
            }
        }
    }

    /**
     * The string must be the exact name of an AdProvider constant, because getAdsNetwork reads it
     * back with valueOf.
     */
    public static void setAdsNetwork(Context context, String network) {
        SharedPreference.setString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerADS_NETWORK", network);
    }

    public static AdProvider getAdsNetwork(Context context) {
        // valueOf throws IllegalArgumentException when the stored text matches no constant. The
        // default is "Google".
        return AdProvider.valueOf(SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerADS_NETWORK", "Google"));
    }

    public static SongSort getSongSort(Context context) {
        // Each sort setter stores toString() and each getter parses it with valueOf, so a pair
        // round-trips only while the enum's toString returns its constant name. Songs default to
        // VIEW; artists, albums and playlists default to NAME.
        return SongSort.valueOf(SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerSONG_SORT_BY", SongSort.VIEW.toString()));
    }

    public static void setSongSort(Context context, SongSort songSort) {
        SharedPreference.setString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerSONG_SORT_BY", songSort.toString());
    }

    public static ArtistSort getArtistSort(Context context) {
        return ArtistSort.valueOf(SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerARTIST_SORT_BY", ArtistSort.NAME.toString()));
    }

    public static void setArtistSort(Context context, ArtistSort artistSort) {
        SharedPreference.setString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerARTIST_SORT_BY", artistSort.toString());
    }

    public static AlbumSort getAlbumSort(Context context) {
        return AlbumSort.valueOf(SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerALBUM_SORT_BY", AlbumSort.NAME.toString()));
    }

    public static void setAlbumSort(Context context, AlbumSort albumSort) {
        SharedPreference.setString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerALBUM_SORT_BY", albumSort.toString());
    }

    public static PlaylistSort getPlaylistSort(Context context) {
        return PlaylistSort.valueOf(SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerPLAYLIST_SORT_BY", PlaylistSort.NAME.toString()));
    }

    public static void setPlaylistSort(Context context, PlaylistSort playlistSort) {
        SharedPreference.setString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerPLAYLIST_SORT_BY", playlistSort.toString());
    }

    /**
     * Returns the saved song only when its JSON parses to a song and the file at song.data exists.
     * With no saved entry, with JSON that parses to null, or with no file at that path, it returns
     * MusicPlayerRemote.getCurrentSong() instead.
     */
    public static Song getCurrentSong(Context context) {
        final String currentSongStr = SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerCURRENT_SONG", null);
        if (currentSongStr != null) {
            Song song = new GsonBuilder().create().fromJson(currentSongStr, Song.class);
            // The existence check drops a saved song whose file no longer exists at the stored
            // path.
            if (song != null && new File(song.data).exists()) {
                return song;
            }
        } else {
            // This branch and the return after the if reach the same fallback.
            return MusicPlayerRemote.getCurrentSong();
        }
        return MusicPlayerRemote.getCurrentSong();
    }

    public static void setCurrentSong(Context context, Song song) {
        // The song is serialized with the same Gson setup that getCurrentSong uses to parse it. The
        // two must stay compatible.
        SharedPreference.setString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerCURRENT_SONG", new GsonBuilder().create().toJson(song));
    }
}
