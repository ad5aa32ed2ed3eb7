/*
 * Exercises the transfer SDK's manager end to end against a local TransferServer: uploads,
 * receives by key, the receive screen, history rows, the activity screen's cancel and delete,
 * media scanning, the notifications and the foreground service. The server is started once per
 * class and its URL is passed through a system property. Before each test a freshly created
 * TransferService is registered as the binder returned for binds to it, and history recording is
 * switched on. The manager runs work off the test thread, so the helpers poll while idling the
 * main looper until a completion listener or another observable state fires. Upload, receive and
 * await are the shared building blocks that most tests chain together.
 */
package com.lanlazo.sdk.transfer.manager;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.core.FileUploadTask;
import app.core.LayoutIds;
import app.core.R;
import app.core.TaskCommand;
import app.core.TransferMode;
import app.core.TransferTask;
import app.stub.server.TransferServer;
import app.store.db.TransferHistoryTable;
import app.transfer.BaseTask;
import app.transfer.MultiFileUpload;

import com.lanlazo.sdk.transfer.activity.ActivityActivity;
import com.lanlazo.sdk.transfer.activity.ReceiveActivity;
import com.lanlazo.sdk.transfer.activity.SendActivity;
import com.lanlazo.sdk.transfer.service.TransferService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upload, receive (also from the SDK's key screen), history and the activity screen (cancel, delete with its key), media scan, the foreground service and its notification taps through TransferSdk's SdkTransferManager. */
@RunWith(RobolectricTestRunner.class)
public class SdkTransferManagerTest {
    /**
     * One server shared by every test; keys issued in one test stay on it for the rest of the
     * class.
     */
    private static TransferServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * 14 bytes, which is the "14 B" expected in the notification texts.
     */
    private final byte[] data = "ID3 song bytes".getBytes();
    private SdkTransferManager manager;
    private TransferService service;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TransferServer();
        // The SDK reads this property to find the server, so it must be set before any transfer
        // starts.
        System.setProperty("transfer.api.url", server.apiUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so later test classes do not reach a stopped server.
        System.clearProperty("transfer.api.url");
    }

    @Before
    public void setUp() {
        // The service the manager binds to, as the system would hand it over.
        service = Robolectric.buildService(TransferService.class).create().get();
        // Makes a bind to TransferService return this instance's binder, so the tests can inspect
        // its foreground state and notifications.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TransferService.class),
                service.onBind(new Intent(app, TransferService.class)));
        // Received files land under filesDir/received, the path the byte and media-scan assertions
        // read.
        TransferSdk.getInstance().getSettings().setSavePath(new File(app.getFilesDir(), "received"));
        manager = TransferSdk.getInstance().getTransferManager();
        // Without this option no history rows are written, and the history and delete tests would
        // find an empty table.
        manager.addOption(SdkTransferManager.HistoryOption.RECORD_TRANSFER_HISTORY);
    }

    /**
     * Polls up to 3000 times, 20 ms apart (about 60 s of real time), idling the main looper each
     * time so callbacks posted there run. It then requires exactly one finished task, so a task
     * that reports completion twice fails here.
     */
    private TransferTask await(List<TransferTask> done) throws InterruptedException {
        for (int i = 0; i < 3000 && done.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, done.size());
        return done.get(0);
    }

    /**
     * Listener that stores each finished task; the cast assumes every finished command is a
     * TransferTask.
     */
    private TaskCommand.Listener collect(final List<TransferTask> done) {
        return new TaskCommand.Listener() {
            @Override
            public void onFinished(TaskCommand task) {
                done.add((TransferTask) task);
            }
        };
    }

    /**
     * Writes the 14 test bytes to filesDir/song.mp3, replacing any earlier copy, so the file name
     * on the server is always song.mp3.
     */
    private File song() throws Exception {
        File song = new File(app.getFilesDir(), "song.mp3");
        Files.write(song.toPath(), data);
        return song;
    }

    private FileUploadTask upload() throws Exception {
        return upload(new SdkTransferManager.TransferFile(song()));
    }

    /**
     * Uploads one source in activity UI mode and blocks until it finishes; the cast assumes the
     * finished task is a FileUploadTask.
     */
    private FileUploadTask upload(MultiFileUpload.UploadSource file) throws Exception {
        List<TransferTask> done = new ArrayList<>();
        manager.uploadToServer(Collections.singletonList(file), collect(done), SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
        return (FileUploadTask) await(done);
    }

    /**
     * Receives whatever the key refers to into the save path and blocks until the task finishes,
     * whether it succeeds or fails.
     */
    private TransferTask receive(String key) throws Exception {
        List<TransferTask> done = new ArrayList<>();
        manager.startReceive(key, collect(done), SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
        return await(done);
    }

    @Test
    public void uploadYieldsKeyAndLinkAndIsReceivedByKey() throws Exception {
        FileUploadTask sent = upload();
        // 257 is the result code every successful upload in this class is expected to end with.
        assertEquals(257, sent.getResultCode());
        assertNotNull(sent.getKey());
        assertNotNull(sent.getLink());
        // The SDK's key screen: the key typed, then enter; it closes when the files are in.
        ReceiveActivity screen = Robolectric.buildActivity(ReceiveActivity.class).setup().get();
        EditText keyEdit = screen.findViewById(R.id.editKey);
        keyEdit.setText(sent.getKey());
        // Only the key-up of Enter is dispatched; the screen starts the receive from that event.
        keyEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The screen finishes itself once the files are in, so finishing is the signal polled for,
        // for up to about 60 s.
        for (int i = 0; i < 3000 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(screen.isFinishing());
        assertArrayEquals(data, Files.readAllBytes(new File(app.getFilesDir(), "received/song.mp3").toPath()));
    }

    @Test
    public void aSongThatGrewAfterItWasPickedSendsThePickedBytes() throws Exception {
        // The source reports a length of 3, although the file holds 14 bytes.
        TransferTask sent = upload(new SdkTransferManager.TransferFile(song()) {
            @Override
            public long getLength() {
                return 3;
            }
        });
        assertEquals(257, sent.getResultCode());
        receive(sent.getKey());
        // Only the first 3 bytes, "ID3", arrive, so the sender reads as many bytes as the length
        // reported when the file was picked.
        assertArrayEquals("ID3".getBytes(), Files.readAllBytes(new File(app.getFilesDir(), "received/song.mp3").toPath()));
    }

    @Test
    public void aTaskErrorReachesTheReportListeners() throws Exception {
        final List<String> reports = new ArrayList<>();
        // The first listener receives category, action and label; the second receives an event
        // name and its parameter map.
        BaseTask.setReportListeners((category, action, label, value) -> reports.add(category + " " + action + " " + label),
                (name, params) -> reports.add(name + " " + params));
        try {
            // No upload has issued this key, and the receive fails with 259 and the error label
            // checked below.
            assertEquals(259, receive("999999").getResultCode());
        } finally {
            // Reset in finally so the listeners do not leak into other tests even when the
            // assertion fails.
            BaseTask.setReportListeners(null, null);
        }
        assertTrue(reports.toString(), reports.contains("recv task_error error_no_exist_key"));
        assertTrue(reports.toString(), reports.contains("recv {error=error_no_exist_key}"));
    }

    @Test
    public void sendAndReceiveEachEndWithTheSdkNotificationCountingTheFiles() throws Exception {
        List<TransferTask> done = new ArrayList<>();
        manager.sendDirect(Collections.singletonList(new SdkTransferManager.TransferFile(song())), collect(done),
                SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
        String key = await(done).getKey();
        // The text combines the total size, 14 B, with the file count, 1.
        assertEquals("Đã gửi 14 B/1 Tệp", notificationText());
        receive(key);
        // The same notification id is reused, so the receive replaces the send's text.
        assertEquals("Đã nhận 14 B/1 Tệp", notificationText());
    }

    private String notificationText() {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(LayoutIds.sdk_transfer_notification);
        // Returns null when no notification with that id is posted.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The activity screen, its list laid out once the first card shows. */
    private RecyclerView openActivityScreen() throws InterruptedException {
        // A RecyclerView only creates its child views during layout, so the loop below measures
        // and lays it out at 480 by 800 after each idle until the first card exists, for up to 500
        // tries.
        RecyclerView list = Robolectric.buildActivity(ActivityActivity.class).setup().get().findViewById(R.id.list);
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
        }
        return list;
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletingASharedLinksCardDeletesItsKeyOnTheServer() throws Exception {
        String key = upload().getKey();
        TransferHistoryTable table = TransferSdk.getInstance().getDatabaseManager().getTransferTable();
        // The history row is written asynchronously; waiting up to 2 s for it makes sure the
        // activity screen has a card to long-press.
        for (int i = 0; i < 100 && table.findByModes(EnumSet.allOf(TransferMode.class), false).isEmpty(); i++) Thread.sleep(20);
        RecyclerView list = openActivityScreen();
        // A long press opens the delete confirmation that confirm accepts.
        list.getChildAt(0).performLongClick();
        confirm();
        // The empty-list label becomes visible once the only card has been removed.
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.textNoItems).getVisibility());
        int result = 257;
        // The server-side delete may land after the card disappears, so receive is retried up to
        // ten times, 300 ms apart, while it still succeeds with 257.
        for (int i = 0; i < 10 && result == 257; i++) {
            Thread.sleep(300);
            result = receive(key).getResultCode();
        }
        assertEquals(259, result);
    }

    @Test
    public void cancelOnARunningTransfersCardStopsIt() throws Exception {
        List<TransferTask> done = new ArrayList<>();
        manager.uploadToServer(Collections.singletonList(stalled()), collect(done), SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
        // Waits until the manager counts the stalled upload as running, so the activity screen
        // shows a card with a cancel button.
        for (int i = 0; i < 500 && manager.getTransferCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        RecyclerView list = openActivityScreen();
        list.getChildAt(0).findViewById(R.id.buttonCancel).performClick();
        confirm();
        assertTrue(await(done).isCanceled());
        // A new layout pass rebinds the card after cancellation, so the button's visibility
        // reflects the finished state.
        list.layout(0, 0, 480, 800);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.buttonCancel).getVisibility());
    }

    @Test
    public void tapOnTheFinishedTransfersNotificationOpensTheActivityScreen() throws Exception {
        upload();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(LayoutIds.sdk_transfer_notification);
        // The notification's pending intent is unwrapped to the intent it would deliver, and that
        // intent is handed straight to the service's handler on the test thread.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        SdkNotificationManager.TransferIntentService tapped = Robolectric.buildService(SdkNotificationManager.TransferIntentService.class, tap).create().get();
        tapped.onHandleIntent(tap);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendAndReceiveAreRecordedInHistory() throws Exception {
        String key = upload().getKey();
        receive(key);
        TransferHistoryTable table = TransferSdk.getInstance().getDatabaseManager().getTransferTable();
        List<TransferHistoryTable.TransferRecord> rows = new ArrayList<>();
        // Rows are written asynchronously; polls for up to 2 s until both the send and the receive
        // rows exist.
        for (int i = 0; i < 100 && rows.size() < 2; i++) {
            Thread.sleep(20);
            rows = table.findByModes(EnumSet.allOf(TransferMode.class), false);
        }
        assertEquals(2, rows.size());
        // Both rows carry the same key, one for the upload and one for the receive.
        assertEquals(key, rows.get(0).getKey());
        assertEquals(key, rows.get(1).getKey());
    }

    @Test
    public void receivedSongIsHandedToMediaScanner() throws Exception {
        receive(upload().getKey());
        String path = new File(app.getFilesDir(), "received/song.mp3").getPath();
        // The scan request is made asynchronously after the file is written, so the path is polled
        // for up to 2 s.
        for (int i = 0; i < 100 && !ShadowMediaScannerConnection.getSavedPaths().contains(path); i++) Thread.sleep(20);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
    }

    /** Claims more bytes than the file holds, so its upload starts and then makes no progress. */
    private MultiFileUpload.UploadSource stalled() throws Exception {
        File song = new File(app.getFilesDir(), "short.mp3");
        // Creates or truncates the file to zero bytes.
        new FileOutputStream(song).close();
        return new SdkTransferManager.TransferFile(song) {
            @Override
            public long getLength() {
                // 1 << 20 is 1048576 bytes, against an empty file, so the upload can never
                // complete on its own.
                return 1 << 20;
            }
        };
    }

    @Test
    public void stalledTransferIsCancelledByWatchdog() throws Exception {
        // The built-in settings have no setter for the watchdog's timeout (getMaxSize, 0 = off).
        Field limit = TransferSdk.getInstance().getSettings().getClass().getDeclaredField("sizeLimit");
        limit.setAccessible(true);
        // 2000 is written into the settings object shared by the SDK and is not reset afterwards.
        limit.setLong(TransferSdk.getInstance().getSettings(), 2000);
        final List<TransferTask> done = new ArrayList<>();
        manager.uploadToServer(Collections.singletonList(stalled()), collect(done), SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
        // Each round advances the main looper by 500 ms of fake time, up to 500 rounds (250 s in
        // all), so the watchdog's delayed checks can fire.
        for (int i = 0; i < 500 && done.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertEquals(1, done.size());
        assertTrue(done.get(0).isCanceled());
    }

    @Test
    public void serviceIsForegroundWithNotificationWhileTransferRuns() throws Exception {
        // A one-element array so the anonymous listener can record a value the test reads
        // afterwards.
        final boolean[] foreground = {false};
        manager.addListener(new SdkTransferManager.TransferListener() {
            @Override
            public void onTransferAdded(TransferTask task) {
            }

            @Override
            public void onTransferRemoved(TransferTask task) {
                // Captured when the transfer leaves the manager: the service must still have a
                // foreground notification that has not been stopped yet.
                foreground[0] = shadowOf(service).getLastForegroundNotification() != null && !shadowOf(service).isForegroundStopped();
            }
        });
        upload();
        assertTrue(foreground[0]);
        // After the upload completes, the service must have left the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void tapOnTheTransferNotificationDuringASendOpensTheSendScreen() throws Exception {
        final Intent[] opened = {null};
        manager.addListener(new SdkTransferManager.TransferListener() {
            @Override
            public void onTransferAdded(TransferTask task) {
                // The service notification's tap, while the send runs.
                SdkTransferManager.NotificationIntentService tapped = Robolectric.buildService(SdkTransferManager.NotificationIntentService.class).create().get();
                // The tap is simulated inside onTransferAdded, so it runs while the send is still
                // in progress.
                new NotificationLauncher(tapped).run();
                opened[0] = shadowOf(tapped).getNextStartedActivity();
            }

            @Override
            public void onTransferRemoved(TransferTask task) {
            }
        });
        upload();
        // A send that is still running sends the tap to the send screen, while a finished
        // transfer's notification opens the activity screen instead.
        assertEquals(SendActivity.class.getName(), opened[0].getComponent().getClassName());
    }
}
