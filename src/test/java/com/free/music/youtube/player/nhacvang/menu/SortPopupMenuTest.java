/*
 * Checks, under Robolectric, that choosing the title row in the sort popup writes SongSort.NAME to
 * AppPreferences and dismisses the popup.
 */
package com.free.music.youtube.player.nhacvang.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.models.sorts.SongSort;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SortPopupMenuTest {
    @Test
    public void choosingTitleStoresTheSongSortAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View anchor = new View(activity);
        // The anchor is set as the content view so it is attached to the activity's window, which
        // gives the popup something to show against.
        activity.setContentView(anchor);
        SortPopupMenu menu = new SortPopupMenu(activity);
        // The "SONG" argument goes with the song sort that the assertion below reads back from
        // AppPreferences.
        menu.show(anchor, "SONG");

        // The click is made on the row inside the popup's own content view, reached through the
        // popupWindow field, as a tap on the shown menu would be.
        menu.popupWindow.getContentView().findViewById(R.id.rb_sort_title).performClick();

        assertEquals(SongSort.NAME, AppPreferences.getSongSort(activity));
        assertFalse(menu.popupWindow.isShowing());
    }
}
