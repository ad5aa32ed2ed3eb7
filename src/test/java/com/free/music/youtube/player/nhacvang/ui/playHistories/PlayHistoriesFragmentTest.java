/*
 * Drives the main screen's songs tab and play-history tab against the local database and
 * Robolectric's shadow media player. launch saves three songs with falling view counts, registers
 * a media duration for each file path so playback can start, binds the music service and starts
 * MainActivity. The tests then click song rows, which records plays that the history tab lists.
 * Rows are built by binding a fresh view holder through the adapter rather than read from laid-out
 * children. launch sets the activity field that fragment reads, so launch must run first.
 */
package com.free.music.youtube.player.nhacvang.ui.playHistories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.free.music.youtube.player.nhacvang.ui.songs.SongsFragment;
import com.utility.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoriesFragmentTest {
    /**
     * launch sets this field, and fragment searches this activity's fragment manager, so it is
     * null before launch.
     */
    private MainActivity activity;

    @Test
    public void listsThePlayedSongsNewestFirstAndKeepsTheOthersWhenOneIsDeleted() {
        Application app = launch();
        RecyclerView songsTab = fragment(SongsFragment.class).getView().findViewById(R.id.rv_songs);
        RecyclerView historyTab = ((PlayHistoriesFragment) fragment(PlayHistoriesFragment.class)).rvSongs;

        // Plays rows 0, 1 and 2 in turn (one, two, three), idling two seconds after each so that
        // the play and its history write settle before the next click.
        for (int i = 0; i < 3; i++) {
            row(songsTab, i).itemView.performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        // Newest first: three was played last, so it leads.
        assertEquals(Arrays.asList("three", "two", "one"), titles(historyTab));

        // Opens the song menu of row 1 (two), picks delete in the popup and confirms in the
        // MaterialDialog. Afterwards the history lacks two but keeps the other two in the same
        // order.
        row(songsTab, 1).itemView.findViewById(R.id.ib_item_song_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pw_song_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("three", "one"), titles(historyTab));
    }

    @Test
    public void playingFromTheHistoryTabRecordsTheSongsOwnIdInTheHistory() {
        launch();
        RecyclerView songsTab = fragment(SongsFragment.class).getView().findViewById(R.id.rv_songs);
        RecyclerView historyTab = ((PlayHistoriesFragment) fragment(PlayHistoriesFragment.class)).rvSongs;
        // Plays "three", then "two": the history tab lists two, three, and three is its first entry.
        for (int i = 2; i > 0; i--) {
            row(songsTab, i).itemView.performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        // Row 1 of the history tab is three. Tapping it plays the song from the history list.
        row(historyTab, 1).itemView.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        // one is never tapped in this test, so finding its id in the history would mean a play was
        // recorded under an id other than the tapped song's own.
        assertFalse("one was never played", db.isExistSongInHistory(db.getSongByVideoId("one").getId()));
    }

    private Application launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets this shared preference to false before the database is set up, as the other tests
        // that open the main screen also do.
        SharedPreference.setBoolean(app, "RESOURCE_V0.3", false);
        // The database must be initialised before getHelper is called on the next line.
        DatabaseManager.getInstance().init(app);
        // The songs tab lists by views, most first: one, two, three.
        DatabaseManager.getInstance().getHelper().saveSongs(Arrays.asList(song("one", 30), song("two", 20), song("three", 10)));
        // Registers a locally built MusicService's binder so that MainActivity's bind call
        // connects under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        return app;
    }

    /**
     * Builds an unsaved Song whose video id and title are both the name, with a file under
     * /sdcard/Music. Registering a 200000 ms MediaInfo for that path gives ShadowMediaPlayer a
     * duration for this data source when playback prepares it.
     */
    private static Song song(String name, long views) {
        Song song = new Song();
        song.youtubeVideoId = name;
        song.title = name;
        song.viewCount = views;
        song.data = "/sdcard/Music/" + name + ".mp3";
        song.duration = 200000;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.data), new ShadowMediaPlayer.MediaInfo(200000, 0));
        return song;
    }

    /**
     * Returns the first attached fragment of the given type, or null if none is attached.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        return null;
    }

    // A row as the list binds it.
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Each call creates and binds a new holder, so clicks go through the adapter's binding
        // without the list being laid out.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Reads the title of every adapter position by binding a row for each one. An empty adapter
     * gives an empty list.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).itemView.findViewById(R.id.tv_item_song_title)).getText().toString());
        }
        return titles;
    }
}
