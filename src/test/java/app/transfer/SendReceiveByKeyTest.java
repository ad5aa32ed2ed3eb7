package app.transfer;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import app.stub.server.TransferServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Send and receive by key through the SDK's tasks against the replacement server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class SendReceiveByKeyTest {
    private static TransferServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> errors = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TransferServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        BaseTask.setApiKey("test-key");
    }

    /** Starts the task at the server and runs the main looper until its end state (1) arrives. */
    private int run(BaseTask task) throws InterruptedException {
        final int[] result = {0};
        task.handleUrlMessage(1, server.apiUrl());
        task.setStateListener((state, code, payload) -> {
            if (state == 2) errors.add(code);
            if (state == 1) result[0] = code;
        });
        task.start2();
        for (int i = 0; i < 3000 && result[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result[0];
    }

    private String send(byte[] data) throws Exception {
        File file = new File(context.getFilesDir(), "song.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        MultiFileUpload upload = new MultiFileUpload(context, new File[]{file});
        assertEquals(257, run(upload));
        return (String) upload.getResult(256);
    }

    @Test
    public void fileSentByKeyIsReceivedByKeyWithSameBytes() throws Exception {
        byte[] data = new byte[300 * 1024];
        new Random(1).nextBytes(data);
        String key = send(data);
        File saveDir = new File(context.getFilesDir(), "SendAnywhere");
        assertEquals(257, run(new ReceiveTask(context, key, Uri.fromFile(saveDir))));
        assertArrayEquals(data, Files.readAllBytes(new File(saveDir, "song.mp3").toPath()));
    }

    @Test
    public void wrongKeyGivesInvalidKeyError() throws Exception {
        assertEquals(259, run(new ReceiveTask(context, "000000x", Uri.fromFile(context.getFilesDir()))));
        assertTrue(errors.contains(532));
    }

    @Test
    public void deletedKeyCanNoLongerBeReceived() throws Exception {
        String key = send("hello".getBytes("UTF-8"));
        assertEquals(257, run(new KeyDeleteTask(context, key)));
        assertEquals(259, run(new ReceiveTask(context, key, Uri.fromFile(context.getFilesDir()))));
        assertTrue(errors.contains(532));
    }
}
