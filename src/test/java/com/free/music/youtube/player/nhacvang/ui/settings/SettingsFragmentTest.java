/*
 * Tests SettingsFragment hosted in a bare BaseActivity. The fade-volume row toggles its stored
 * setting, the theme chooser saves only a tapped theme, and the hide-short-songs dialog filters
 * the song list by a preset or a typed number of seconds. click re-enables clicks, performs the
 * click and idles the main looper, so each result can be checked at once. Activities started from
 * settings are built from the intent recorded on the host's shadow.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.FreshProcess;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;
import com.free.music.youtube.player.nhacvang.ui.theme.ChangeThemeActivity;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Gives the fragment a BaseActivity to attach to, with nothing of its own added.
     */
    public static class Host extends BaseActivity {
    }

    @Test
    public void tappingTheFadeVolumeRowStoresTheSetting() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SettingsFragment fragment = SettingsFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView works on the lines after it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The value is read first, so the test holds for either starting setting: one click turns
        // false into true or true into false.
        boolean before = AppPreferences.isFadeVolumeOn(host);

        FreshProcess.enableClicks();
        fragment.getView().findViewById(R.id.ll_settings_fade_volume).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(!before, AppPreferences.isFadeVolumeOn(host));
    }

    @Test
    public void themeChooserSavesTheTappedThemeAndWithoutATapKeepsTheCurrentOne() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SettingsFragment fragment = SettingsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        String before = ThemeManager.getInstance().getCurrentTheme().name;
        // Saving with no theme tapped must keep the current theme's name.
        shadowOf(openThemeChooser(host, fragment)).clickMenuItem(R.id.action_save);
        assertEquals(before, ThemeManager.getInstance().getCurrentTheme().name);

        ChangeThemeActivity chooser = openThemeChooser(host, fragment);
        RecyclerView themes = chooser.findViewById(R.id.rv_themes);
        // A holder of view type 0 is bound to position 1. Clicking it picks the second theme,
        // whose saved name is theme_1.
        RecyclerView.ViewHolder row = themes.getAdapter().createViewHolder(themes, 0);
        themes.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        shadowOf(chooser).clickMenuItem(R.id.action_save);
        assertEquals("theme_1", ThemeManager.getInstance().getCurrentTheme().name);
    }

    private static ChangeThemeActivity openThemeChooser(Host host, SettingsFragment fragment) throws Exception {
        click(fragment.getView().findViewById(R.id.ll_settings_change_theme));
        return Robolectric.buildActivity(ChangeThemeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void hideShortSongsDialogSavesThePresetOrTheTypedSeconds() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DatabaseManager.getInstance().init(host.getApplication());
        GreenDAOHelper db = DatabaseManager.getInstance().getHelper();
        // Songs of 20, 40 and 50 seconds, stored in milliseconds. Each title is the seconds
        // followed by " s".
        for (int seconds : new int[]{20, 40, 50}) {
            Song song = new Song();
            song.youtubeVideoId = "v" + seconds;
            song.title = seconds + " s";
            song.data = "/sdcard/Music/" + seconds + ".mp3";
            song.duration = seconds * 1000;
            db.saveSong(song);
        }
        SettingsFragment fragment = SettingsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View dialog = openHideSongDialog(fragment);
        ArrayList<View> preset = new ArrayList<>();
        // Finds the preset option by its label text. With 30 seconds chosen, the 20 s song is
        // hidden and the 40 s and 50 s songs remain.
        dialog.findViewsWithText(preset, "30 giây", View.FIND_VIEWS_WITH_TEXT);
        click(preset.get(0));
        click(dialog.findViewById(R.id.btn_ok));
        // getSongList must leave out songs shorter than the saved duration.
        assertEquals(Arrays.asList("40 s", "50 s"), titles(db.getSongList()));

        dialog = openHideSongDialog(fragment);
        // Picking the other option and typing 45 also hides the 40 s song, leaving only 50 s.
        click(dialog.findViewById(R.id.rd_other));
        ((EditText) dialog.findViewById(R.id.et_orther)).setText("45");
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals(Arrays.asList("50 s"), titles(db.getSongList()));

        dialog = openHideSongDialog(fragment);
        click(dialog.findViewById(R.id.rd_other));
        ((EditText) dialog.findViewById(R.id.et_orther)).setText("");
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals(host.getString(R.string.msg_error_input), ShadowToast.getTextOfLatestToast());
        assertEquals(45000, AppPreferences.getDurationHideSong(host));
    }

    private static View openHideSongDialog(SettingsFragment fragment) throws Exception {
        click(fragment.getView().findViewById(R.id.ll_settings_hide_song));
        // Runs the pending show so that the dialog fragment can be found by its tag
        // choose_duration.
        fragment.getChildFragmentManager().executePendingTransactions();
        // The root view of the dialog's window, reached from its radio group, holds the option
        // views, the text field and the OK button.
        return ((ChooseTimeToHideSongDialog) fragment.getChildFragmentManager().findFragmentByTag("choose_duration"))
                .getDialog().findViewById(R.id.radio_group).getRootView();
    }

    private static void click(View view) throws Exception {
        FreshProcess.enableClicks();
        view.performClick();
        // Idles the main looper so that what the click posted runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects titles in the list's order, to compare with an expected list.
     */
    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.title);
        }
        return titles;
    }

}
