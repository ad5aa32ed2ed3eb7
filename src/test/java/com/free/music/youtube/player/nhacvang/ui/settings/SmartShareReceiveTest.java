/*
 * Exercises receiving shared files by key from the settings tab of the real main activity, against
 * a stub transfer server whose address reaches the app through the transfer.api.url system
 * property. A test may first upload files with MultiFileUpload to get a key; the receive helper
 * then opens the settings tab, types the key into the dialog, taps OK and returns the next toast.
 * The tests cover a good key that lands two WAV files in external storage and the songs tab while
 * the picture is left out, bad keys, and an unreachable server.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import static com.free.music.youtube.player.nhacvang.FreshProcess.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import app.stub.server.TransferServer;
import app.transfer.BaseTask;
import app.transfer.MultiFileUpload;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.FreshProcess;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.main.MainActivity;
import com.free.music.youtube.player.nhacvang.ui.songs.SongsFragment;
import com.utility.SharedPreference;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Receive by key from the settings screen: its row opens the key dialog, whose OK receives through the screen's notifier. */
@RunWith(RobolectricTestRunner.class)
public class SmartShareReceiveTest {
    /**
     * One server for the whole class; its URL is published as a system property and cleared after
     * the last test so other classes do not inherit it.
     */
    private static TransferServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each receive call and searched afterwards by tab().
     */
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TransferServer();
        System.setProperty("transfer.api.url", server.apiUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("transfer.api.url");
    }

    /**
     * Returns the first top-level fragment of the given type, or null when none is attached.
     */
    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /** Opens the settings tab, taps its receive row, types the key, taps OK; returns the notifier's message. */
    private String receiveFromSettings(String key) throws Exception {
        // Marking the catalogue as already imported keeps the main activity from filling the
        // library, so the only songs are the received ones.
        SharedPreference.setBoolean(app, "RESOURCE_V0.3", false);
        // Mounted storage and granted storage permissions let the received files be written under
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The main activity binds to MusicService; this makes that bind return the binder of a
        // service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Eight seconds of looper time lets the start-up screen's delayed steps finish before the
        // pager is used.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        ViewPager pager = activity.findViewById(R.id.pager_main);
        // Settings is the pager's last page; selecting it and idling attaches its fragment.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SettingsFragment settings = tab(SettingsFragment.class);

        // Clicks are re-enabled before each tap because the previous tap leaves the debouncer off
        // until a posted task runs.
        FreshProcess.enableClicks();
        settings.getView().findViewById(R.id.ll_settings_smart_share).performClick();
        // Shows the dialog now so it can be found under its tag.
        settings.getChildFragmentManager().executePendingTransactions();
        SmartShareDialog dialog = (SmartShareDialog) settings.getChildFragmentManager().findFragmentByTag("smart_share");
        ((EditText) dialog.getView().findViewById(R.id.tv_key_smart_share)).setText(key);
        FreshProcess.enableClicks();
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        settings.getChildFragmentManager().executePendingTransactions();
        // OK dismisses the dialog before the receive result is known.
        assertNull(settings.getChildFragmentManager().findFragmentByTag("smart_share"));

        // Clears older toasts so the wait below stops only on one raised by this receive.
        ShadowToast.reset();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        return text;
    }

    private String sendTwoSongsAndAPicture() throws Exception {
        File a = new File(app.getFilesDir(), "Bai mot.wav"), b = new File(app.getFilesDir(), "Bai hai.wav");
        File picture = new File(app.getFilesDir(), "Bia.jpg");
        SettingsRescanTest.writeWav(a);
        SettingsRescanTest.writeWav(b);
        Files.write(picture.toPath(), "JPEG".getBytes());
        MultiFileUpload upload = new MultiFileUpload(app, new File[]{a, b, picture});
        // A one-cell array lets the listener lambda store the result code; zero means no final
        // state yet.
        final int[] result = {0};
        upload.setOption(1, server.apiUrl());
        upload.setStateListener((state, code, payload) -> {
            // Only state 1 stores its code, which ends the wait below.
            if (state == 1) result[0] = code;
        });
        upload.start2();
        idleUntil(() -> result[0] != 0);
        // The returned string is the key the receiving side types.
        return (String) upload.getResult(256);
    }

    @Test
    public void goodKeyReceivesTwoSongsThatShowInTheSongsTabButNotThePicture() throws Exception {
        String key = sendTwoSongsAndAPicture();
        // The success message is the string resource followed by the destination folder under
        // external storage.
        assertEquals(app.getString(R.string.smartshare_success) + Environment.getExternalStorageDirectory() + "/SendAnywhere",
                receiveFromSettings(key));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SendAnywhere/Bai mot.wav").exists());
        // More looper time lets the library change reach the songs tab's list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Two rows and two saved songs: both WAVs are added and the picture is not.
        assertEquals(2, ((RecyclerView) tab(SongsFragment.class).getView().findViewById(R.id.rv_songs)).getAdapter().getItemCount());
        assertEquals(2, DatabaseManager.getInstance().getHelper().getAllSong().size());
    }

    @Test
    public void wrongOrEmptyKeyGivesTheInvalidKeyMessage() throws Exception {
        // Each call builds a new main activity, so the empty key starts from a fresh screen.
        assertEquals(app.getString(R.string.smartshare_invalid_key), receiveFromSettings("999999"));
        assertEquals(app.getString(R.string.smartshare_invalid_key), receiveFromSettings(""));
    }

    @Test
    public void unreachableServerGivesTheNetworkMessage() throws Exception {
        // Nothing normally listens on port 1 of the loopback address, so the connection fails; the
        // finally block restores the server's URL for the other tests.
        System.setProperty("transfer.api.url", "http://127.0.0.1:1/api/v1/");
        try {
            assertEquals(app.getString(R.string.smartshare_error_network), receiveFromSettings("123456"));
        } finally {
            System.setProperty("transfer.api.url", server.apiUrl());
        }
    }
}
