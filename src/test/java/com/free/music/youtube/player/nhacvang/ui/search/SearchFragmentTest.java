/*
 * Tests the main screen's search tab. A query sent from the search field fills the results list, a
 * result plays, a result's song menu handles play-next and add-to-library, and typing shows
 * suggestions. A server from OnlineHosts is started once for the class and stopped after it.
 * Before each test a freshly set-up MainActivity is opened and its SearchFragment kept in a field.
 * Results and suggestions arrive asynchronously, so the tests use idleUntil on the adapter before
 * asserting.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import static com.free.music.youtube.player.nhacvang.FreshProcess.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;

import com.free.music.youtube.player.nhacvang.OnlineHosts;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.utility.SharedPreference;

import app.stub.server.OnlineServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * Shared by all tests of the class. It is set before the first test and stopped after the
     * last.
     */
    private static OnlineServer server;
    /**
     * Set by openTheSearchTab. It stays null if no SearchFragment is attached, and a test would
     * then fail on first use.
     */
    private SearchFragment search;

    @BeforeClass
    public static void startServer() throws Exception {
        server = OnlineHosts.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openTheSearchTab() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets this shared preference to false before the main screen opens, as the other
        // main-screen tests do.
        SharedPreference.setBoolean(app, "RESOURCE_V0.3", false);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment) search = (SearchFragment) fragment;
        }
    }

    @Test
    public void aQueryListsTheMatchingVideosAndOnePlays() throws Exception {
        // Every data source gets a 1000 ms duration, because a played result's data is its video
        // id rather than a registered file path.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        search.actvSongSearchTrack.setText("nhạc vàng hay");
        // Sends the search action as the keyboard would, which starts the query.
        search.actvSongSearchTrack.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> search.rvSongs.getAdapter().getItemCount() > 0);
        // The query returns two results.
        assertEquals(2, search.rvSongs.getAdapter().getItemCount());

        // Laying the list out at 1080 by 1920 gives it attached holders, so
        // findViewHolderForAdapterPosition can return one.
        search.rvSongs.measure(0, 0);
        search.rvSongs.layout(0, 0, 1080, 1920);
        search.rvSongs.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Song playing = MusicPlayerRemote.getCurrentSong();
        assertTrue(MusicPlayerRemote.isPlaying());
        assertTrue(playing.getTitle().contains("Nhạc Vàng Hay Nhất"));
        // For a search result, the data field holds the video id.
        assertEquals(playing.getYoutubeVideoId(), playing.getData());
    }

    @Test
    public void playNextWithNothingPlayingGetsTheRefusalMessage() throws Exception {
        // Nothing is playing in this test, so play next is refused with a toast.
        firstResultMenuItem("nhạc vàng hay", R.id.pw_song_play_next);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_cannot_playnext_playing_song), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToSongListSavesTheResultInTheLibrary() throws Exception {
        firstResultMenuItem("lời hẹn bên sông", R.id.pw_song_add_song_list);
        // The first result is saved to the library, found again by its video id, and its title
        // must match.
        assertEquals("Lời Hẹn Bên Sông", DatabaseManager.getInstance().getHelper().getSongByVideoId("nvDemo00006").getTitle());
    }

    // Searches and taps an entry of the first result's song menu.
    private void firstResultMenuItem(String query, int item) throws Exception {
        search.actvSongSearchTrack.setText(query);
        search.actvSongSearchTrack.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> search.rvSongs.getAdapter().getItemCount() > 0);
        search.rvSongs.measure(0, 0);
        search.rvSongs.layout(0, 0, 1080, 1920);
        search.rvSongs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_item_song_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void suggestionsFollowTheTypedText() throws Exception {
        search.actvSongSearchTrack.setText("chieu m");
        // The adapter is null until suggestions arrive, and setText alone starts the request.
        idleUntil(() -> search.actvSongSearchTrack.getAdapter() != null);
        ListAdapter first = search.actvSongSearchTrack.getAdapter();
        // The typed text lacks diacritics yet matches a title that has them.
        assertEquals(1, first.getCount());
        assertEquals("Chiều Mưa Trên Bến Cũ", first.getItem(0));

        search.actvSongSearchTrack.setText("ngày mưa");
        // Waits for a new adapter object. Comparing by identity makes sure the second checks read
        // the new suggestions, not the first list.
        idleUntil(() -> search.actvSongSearchTrack.getAdapter() != first);
        ListAdapter second = search.actvSongSearchTrack.getAdapter();
        assertEquals(1, second.getCount());
        assertEquals("Phố Nhỏ Ngày Mưa", second.getItem(0));
    }
}
