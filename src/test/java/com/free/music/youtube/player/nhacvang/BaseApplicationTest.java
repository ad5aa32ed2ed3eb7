/*
 * Checks the process-wide singletons that the application's start leaves behind, read straight
 * after Robolectric creates the application.
 */
package com.free.music.youtube.player.nhacvang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Environment;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.lanlazo.sdk.transfer.manager.TransferSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.core.TransferHelper;

/** The app's start, the application the manifest names: the database opens and the transfer SDK comes up with its save folder. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    @Test
    public void startOpensTheDatabaseAndSetsUpTransfers() {
        // The cast holds only when Robolectric built the manifest's application class, so a wrong
        // manifest entry fails here first.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.appContext);
        assertNotNull(DatabaseManager.getInstance().getHelper());
        assertNotNull(TransferSdk.getInstance().getTransferManager());
        // The expected save folder is a fixed child of the external storage root, compared as a
        // File, so the exact name and separators must match.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SendAnywhere"),
                TransferHelper.getConfig(app).getSavePath());
    }
}
