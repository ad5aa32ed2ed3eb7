/*
 * Drives the song menu through the real MainActivity. setUp stores one catalogue song and one
 * local song, binds the music service, starts the activity and finds the songs tab's list. Each
 * test then opens a row's menu through menuItem and checks the database, the playing queue, the
 * file on disk, the shared intent or a dialog. Row 0 is the catalogue song and row 1 the local one
 * throughout.
 */
package com.free.music.youtube.player.nhacvang.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.free.music.youtube.player.nhacvang.ui.songs.SongsFragment;
import com.utility.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The songs tab's song menu on a catalogue song (no local file) and on a local song. */
@RunWith(RobolectricTestRunner.class)
public class DeleteRenameSongTest {
    private Application app;
    private GreenDAOHelper db;
    private File file;
    private RecyclerView songsTab;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SharedPreference.setBoolean(app, "RESOURCE_V0.3", false);
        DatabaseManager.getInstance().init(app);
        db = DatabaseManager.getInstance().getHelper();
        // A catalogue song as the import stores it: a video id and no file; the songs tab lists it first (more views).
        Song catalogue = new Song();
        catalogue.youtubeVideoId = "nvDemo00001";
        catalogue.title = "Chiều Mưa Trên Bến Cũ";
        catalogue.duration = 312000;
        catalogue.viewCount = 2;
        // A local song as the scanner stores it: its path is its data and its id.
        file = new File(Environment.getExternalStorageDirectory(), "Music/Local song.mp3");
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        Song local = new Song();
        local.youtubeVideoId = local.data = file.getPath();
        local.title = "Local song";
        local.duration = 200000;
        local.viewCount = 1;
        // ShadowMediaPlayer fails to prepare a data source it has no MediaInfo for; registering
        // 200000 ms with no preparation delay lets a player prepare the local file at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.data), new ShadowMediaPlayer.MediaInfo(200000, 0));
        db.saveSong(catalogue);
        db.saveSong(local);

        // bindService for MusicService then returns this binder, so the activity's binding
        // succeeds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the paused main looper by 8 seconds so that posted and delayed start-up work
        // has run before the list is read.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // songsTab stays null if no SongsFragment is attached, and every test then fails in
            // menuItem.
            if (fragment instanceof SongsFragment) songsTab = fragment.getView().findViewById(R.id.rv_songs);
        }
    }

    @Test
    public void deletesBothFromTheLibraryAndTheQueueAndTheLocalFileFromDisk() {
        menuItem(1, R.id.pw_add_song_to_queue);
        menuItem(0, R.id.pw_add_song_to_queue);
        // Row 1 (local) is queued first, then row 0 (catalogue).
        assertEquals(2, MusicPlayerRemote.getPlayingQueue().size());

        for (int i = 0; i < 2; i++) {
            // Row 0 both times: after the first confirmation and the looper idle, the catalogue
            // row is gone and the local song moves up to row 0.
            menuItem(0, R.id.pw_song_delete);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }

        assertFalse(file.exists());
        assertNull(db.getSongByVideoId("nvDemo00001"));
        assertNull(db.getSongByVideoId(file.getPath()));
        assertTrue(MusicPlayerRemote.getPlayingQueue().isEmpty());
    }

    @Test
    public void renamesTheCatalogueSongsTitleAndTheLocalSongsFile() {
        // A blank title of one space is refused with the error toast, and the dialog stays open.
        rename(0, " ");
        assertEquals(app.getString(R.string.msg_error_input), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // rename opens the menu again, so this fills a new dialog, not the one still showing.
        rename(0, "Chiều Mưa");
        rename(1, "Renamed");

        assertEquals("Chiều Mưa", db.getSongByVideoId("nvDemo00001").getTitle());
        File renamed = new File(file.getParentFile(), "Renamed.mp3");
        // The file is renamed inside its own folder to the new title plus .mp3.
        assertTrue(renamed.exists() && !file.exists());
        // The old path is still the song's video id, so the row is found by it, while its data now
        // holds the new path.
        Song local = db.getSongByVideoId(file.getPath());
        assertEquals("Renamed", local.getTitle());
        assertEquals(renamed.getPath(), local.getData());
    }

    @Test
    public void sharingTheLocalSongHandsTheChooserAReadableContentUri() {
        menuItem(1, R.id.pw_share_song);
        // Any starts queued earlier are skipped below until the chooser is reached; the loop
        // throws if no chooser was started.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The stream is a content URI, not a file path, and the read grant flag lets the receiving
        // app open it.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void propertiesShowTheLocalSongsDetails() {
        menuItem(1, R.id.pw_song_properties);
        View dialog = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertEquals("Local song", text(dialog, R.id.tv_song_name));
        // 200000 ms is 200 s, shown as 03:20.
        assertEquals("03:20", text(dialog, R.id.tv_duration));
        // The file was created empty, hence 0 B.
        assertEquals("0 B", text(dialog, R.id.tv_file_size));
        assertEquals("audio/mpeg", text(dialog, R.id.tv_file_type));
    }

    @Test
    public void addToFavoritesPutsTheSongInTheFavoritesPlaylist() {
        menuItem(0, R.id.pw_song_add_favorite);
        assertTrue(db.isExistSongInFavorites(db.getSongByVideoId("nvDemo00001").getId()));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Fills the rename dialog's input and confirms it, then idles so the resulting work runs
     * before the caller asserts.
     */
    private void rename(int position, String title) {
        menuItem(position, R.id.pw_song_rename);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(title);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    // Opens the song menu of the songs tab's row, as its "more" button does, and taps an entry.
    private void menuItem(int position, int item) {
        RecyclerView.Adapter adapter = songsTab.getAdapter();
        // A new holder is created and bound for the position instead of looking up the laid-out
        // row, so this works whether or not the row is attached to the list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(songsTab, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.findViewById(R.id.ib_item_song_more).performClick();
        // The menu is a PopupWindow; the latest one shown is the menu just opened, and the entry
        // is found in it by its id.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        // Idling lets whatever the entry posted to the main looper run before the caller checks
        // the results.
        ShadowLooper.idleMainLooper();
    }
}
