/*
 * Drives ObserverService through its start commands and checks that an audio file announced by
 * path while observing reaches the media scanner. The file is created and the storage permissions
 * are granted before the service exists. The start_observe command is sent before add_path. The
 * test polls the scanner shadow because the scan may arrive after the command returns.
 */
package com.free.music.youtube.player.nhacvang.observer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ObserverServiceTest {
    @Test
    public void scansAnAudioFileAddedWhileObserving() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The read and write storage grants are given before the service starts, so any permission
        // check it makes passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File song = new File(Environment.getExternalStorageDirectory(), "Music/a.mp3");
        // mkdirs creates the Music folder under Robolectric's external storage so that
        // createNewFile can succeed.
        song.getParentFile().mkdirs();
        song.createNewFile();

        ObserverService service = Robolectric.setupService(ObserverService.class);
        // Observation is started with its own command first; add_path is then sent as a later
        // start with a higher startId.
        service.onStartCommand(new Intent("com.free.filemanager.start_observe"), 0, 1);
        service.onStartCommand(new Intent("com.free.filemanager.add_path").putExtra("path", song.getPath()), 0, 2);
        // Polls at most 50 times with 20 ms sleeps, about one second, and stops early once any
        // path is saved; if nothing arrives, the assertion below fails.
        for (int i = 0; i < 50 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) Thread.sleep(20);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(song.getPath()));
    }
}
