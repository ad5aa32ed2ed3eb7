package com.free.music.youtube.player.nhacvang.utils.sendanywheresdk;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import app.stub.server.TransferServer;
import app.transfer.BaseTask;
import app.transfer.MultiFileUpload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The music app's receive by key: a key sent through the SDK arrives in the SendAnywhere folder. */
@RunWith(RobolectricTestRunner.class)
public class SendAnywhereClientTest {

    @Test
    public void receivesKeyIntoSendAnywhereFolder() throws Exception {
        TransferServer server = new TransferServer();
        System.setProperty("transfer.api.url", server.apiUrl());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BaseTask.setApiKey("test-key");
        Context context = RuntimeEnvironment.getApplication();
        File song = new File(context.getFilesDir(), "bai-hat.mp3");
        byte[] data = "ID3 song bytes".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(data);
        }
        final List<int[]> events = new ArrayList<>();
        MultiFileUpload upload = new MultiFileUpload(context, new File[]{song});
        upload.handleUrlMessage(1, server.apiUrl());
        upload.setStateListener((type, code, payload) -> events.add(new int[]{type, code}));
        upload.start2();
        waitForEnd(events);

        events.clear();
        SendAnywhereTransfer transfer = new SendAnywhereClient(context, (String) upload.getResult(256));
        transfer.setOnTransferListener((type, code, payload) -> events.add(new int[]{type, code}));
        transfer.start();
        assertEquals(257, waitForEnd(events));
        File received = new File(Environment.getExternalStorageDirectory(), "SendAnywhere/bai-hat.mp3");
        assertArrayEquals(data, Files.readAllBytes(received.toPath()));
        server.stop();
    }

    private static int waitForEnd(List<int[]> events) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int[] e : events) if (e[0] == 1) return e[1];
            Thread.sleep(20);
        }
        return 0;
    }
}
