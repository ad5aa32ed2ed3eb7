/*
 * Serves a three-entry command list from a stub server, starts MainActivity with MusicService
 * bound, and treats the first alert dialog as the sign that the list was handled. The CommandType
 * 1 entry must set the stored ads network to Facebook. The CommandType 2 entry with Status 1 must
 * be the one whose message is shown.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import static com.free.music.youtube.player.nhacvang.FreshProcess.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.free.music.youtube.player.nhacvang.OnlineHosts;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.utils.AdProvider;

import app.stub.server.OnlineServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FetchCommandTaskTest {
    @Test
    public void anAdsNetworkEntrySwitchesTheNetworkAndAMessageEntryShowsItsDialog() throws Exception {
        OnlineServer server = OnlineHosts.start();
        server.setCommandList("[{\"CommandType\":1,\"Status\":1,\"ADS_Network\":\"Facebook\"},"
                + "{\"CommandType\":2,\"Status\":1,\"Message\":\"Có phiên bản mới\",\"NewAppId\":\"com.example.next\",\"LockOldApp\":false},"
                + "{\"CommandType\":2,\"Status\":0,\"Message\":\"Tắt\"}]");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits only until the first alert dialog appears; the server is stopped right after,
        // before the asserts.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        server.stop();

        assertEquals(AdProvider.Facebook, AppPreferences.getAdsNetwork(app));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // If the Status 0 entry had also shown a dialog after this one, the latest dialog would
        // carry its message instead, so this also checks that the entry is skipped.
        assertEquals("Có phiên bản mới", shadowOf(dialog).getMessage().toString());
    }
}
