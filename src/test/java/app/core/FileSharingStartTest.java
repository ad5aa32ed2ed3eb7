package app.core;

import android.app.Application;
import android.os.Environment;

import com.lanlazo.sdk.transfer.manager.TransferSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The app's start (BaseApplication.onCreate → initFileSharing) brings up the transfer SDK with its save folder. */
@RunWith(RobolectricTestRunner.class)
public class FileSharingStartTest {
    @Test
    public void startInitialisesSdkWithSaveFolder() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.free.music.youtube.player.nhacvang.BaseApplication", app.getClass().getName());
        assertNotNull(TaskManager.getInstance());
        assertNotNull(TransferSdk.getInstance().getTransferManager());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SendAnywhere"), TransferHelper.getConfig(app).getSavePath());
    }
}
