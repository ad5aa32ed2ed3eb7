/*
 * Seeds one folder holding one song, opens ExcludeSongActivity with MusicService bound to a real
 * binder, and walks the hide-a-folder flow from start to finish. The activity opens on
 * ExcludeFoldersFragment in fr_normal_folder, and the add button swaps in IncludeFoldersFragment
 * as a picker. The test taps the first row, confirms with menu item 1 and waits for the exclude
 * table to fill before pressing Back. The same container must then hold ExcludeFoldersFragment
 * again, listing exactly that folder, with toolbar item 1 visible.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.exclude.item.exclude.ExcludeFoldersFragment;
import com.free.music.youtube.player.nhacvang.ui.exclude.item.include.IncludeFoldersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExcludeSongActivityTest {
    @Test
    public void aFolderHiddenInThePickerIsListedOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Answers the activity's bind to MusicService with the binder of a service that
        // Robolectric builds and creates here, so the connection is made inside the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        DatabaseManager.getInstance().init(app);
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        Folder folder = new Folder("Rock", "/sdcard/Rock", 0);
        // Saved before the song is built so that folder.getId() below can serve as the song's
        // folder id.
        db.saveFolder(folder);
        Song song = new Song();
        song.youtubeVideoId = "rock";
        song.data = "/sdcard/Rock/rock.mp3";
        song.setFolderId(folder.getId());
        db.saveSong(song);

        ExcludeSongActivity activity = Robolectric.buildActivity(ExcludeSongActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fr_normal_folder) instanceof ExcludeFoldersFragment);
        activity.findViewById(R.id.fab_add_exclude_folder).performClick();
        ShadowLooper.idleMainLooper();
        IncludeFoldersFragment picker = (IncludeFoldersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fr_normal_folder);

        RecyclerView folders = picker.getView().findViewById(R.id.rv_ex_in_songs);
        // Measuring and laying out at 480 by 800 makes the RecyclerView create its row views, so
        // getChildAt(0) returns the Rock row rather than null.
        folders.measure(0, 0);
        folders.layout(0, 0, 480, 800);
        folders.getChildAt(0).performClick();
        shadowOf(activity).clickMenuItem(1);
        // The save is not finished when the menu click returns, so the exclude list is polled up
        // to 500 times at 10 ms, about 5 seconds; if it stays empty the loop just ends and the
        // asserts below fail.
        for (int i = 0; i < 500 && db.getExcludeFolder().isEmpty(); i++) {
            Thread.sleep(10);
        }
        // Drains main-thread work queued during the wait before Back is pressed.
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The hidden list's "show folders" action is offered again.
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(1).isVisible());

        ExcludeFoldersFragment list = (ExcludeFoldersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fr_normal_folder);
        RecyclerView hidden = list.getView().findViewById(R.id.rv_ex_in_songs);
        // Exactly one hidden folder is the picker's single pick, with no duplicate entry.
        assertEquals(1, hidden.getAdapter().getItemCount());
        hidden.measure(0, 0);
        hidden.layout(0, 0, 480, 800);
        assertEquals("Rock", ((TextView) hidden.getChildAt(0).findViewById(R.id.tv_item_folder_title)).getText().toString());
    }
}
