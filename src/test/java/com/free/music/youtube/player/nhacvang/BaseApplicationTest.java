package com.free.music.youtube.player.nhacvang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Environment;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.core.TransferHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {
    @Test
    public void startOpensTheDatabaseAndSetsUpTransfers() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.appContext);
        assertNotNull(DatabaseManager.getInstance().getHelper());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SendAnywhere"),
                TransferHelper.getConfig(app).getSavePath());
    }
}
