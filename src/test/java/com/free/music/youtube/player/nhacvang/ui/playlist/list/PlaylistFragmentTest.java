/*
 * Tests the main screen's playlist tab in two ways: creating a playlist from the floating button's
 * name dialog, and working in a playlist's details, where songs ticked in PlaylistAddSongActivity
 * are added and the playlist is saved as a copy. launch binds the music service and sets up
 * MainActivity. row binds a fresh view holder through the adapter so that rows can be clicked
 * without layout. Started activities are built from the intent recorded on the main activity's
 * shadow. The copy finishes off the main thread, so the test idles until its toast shows before
 * counting songs.
 */
package com.free.music.youtube.player.nhacvang.ui.playlist.list;

import static com.free.music.youtube.player.nhacvang.FreshProcess.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;
import com.free.music.youtube.player.nhacvang.FreshProcess;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.free.music.youtube.player.nhacvang.ui.playlist.addsong.playlist.PlaylistAddSongActivity;
import com.utility.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlaylistFragmentTest {
    @Test
    public void fabCreatesANamedPlaylist() {
        MainActivity activity = launch();
        activity.findViewById(R.id.fab_add_playlist).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The name has Vietnamese diacritics and must be found by getPlaylistByName exactly as
        // typed.
        dialog.getInputEditText().setText("Nhạc đêm");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(DatabaseManager.getInstance().getHelper().getPlaylistByName("Nhạc đêm"));
    }

    @Test
    public void detailsAddTheTickedSongsAndSaveAsCopiesThePlaylist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets this shared preference to false before the database is set up, as the other
        // main-screen tests do.
        SharedPreference.setBoolean(app, "RESOURCE_V0.3", false);
        DatabaseManager.getInstance().init(app);
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        db.saveSongs(Arrays.asList(song("one"), song("two"), song("three")));
        Playlist mine = new Playlist();
        mine.setPlaylistName("Mine");
        db.savePlayList(mine);
        MainActivity activity = launch();
        PlaylistFragment tab = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlaylistFragment) tab = (PlaylistFragment) fragment;
        }
        // The last row is taken to be Mine, the only playlist saved here. Tapping it adds the
        // details fragment under the tag PLAYLIST_DETAILS to the tab's child fragment manager.
        row(tab.rvPlaylist, tab.rvPlaylist.getAdapter().getItemCount() - 1).itemView.performClick();
        // Runs the pending child transaction so that the details fragment and its view exist
        // before the lookup.
        tab.getChildFragmentManager().executePendingTransactions();
        View details = tab.getChildFragmentManager().findFragmentByTag("PLAYLIST_DETAILS").getView();

        FreshProcess.enableClicks();
        details.findViewById(R.id.ib_pl_detail_add).performClick();
        PlaylistAddSongActivity picker = Robolectric.buildActivity(PlaylistAddSongActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView songs = picker.findViewById(R.id.rv_playlist_add_song);
        // Ticks two of the three songs, positions 0 and 2, so the details list should then hold 2.
        row(songs, 0).itemView.performClick();
        row(songs, 2).itemView.performClick();
        picker.findViewById(R.id.btn_add_to_playlist).performClick();
        ShadowLooper.idleMainLooper();
        // details was taken before the picker opened, so this checks that the list in the open
        // details view is refreshed in place.
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rv_pl_detail)).getAdapter().getItemCount());

        FreshProcess.enableClicks();
        details.findViewById(R.id.ib_pl_detail_more).performClick();
        ShadowLooper.idleMainLooper();
        // "Save as" sits in a popup menu, and the dialog's positive button confirms the copy.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.menu_save_as).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The copy is named by the lbl_copy_of string, then a space, then Mine. The playlist is
        // looked up before the idle, and only its songs are read after the toast.
        Playlist copy = db.getPlaylistByName(app.getString(R.string.lbl_copy_of) + " Mine");
        // The copy runs off the main thread; the main looper takes its events and its message.
        idleUntil(() -> app.getString(R.string.msg_playlist_copy_ok).equals(ShadowToast.getTextOfLatestToast()));
        // The copy should hold the same 2 songs that Mine got from the picker.
        assertEquals(2, db.getSongListOfPlaylist(copy.getId(), SongSort.NAME, true).size());
    }

    private static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the main looper eight seconds forward so that delayed startup posts run before the
        // test acts.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        return activity;
    }

    /**
     * Video id and title are both the given text. No data path or media info is set, since these
     * songs are only listed and never played.
     */
    private static Song song(String title) {
        Song song = new Song();
        song.youtubeVideoId = song.title = title;
        song.duration = 200000;
        return song;
    }

    // A row as the list binds it.
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
