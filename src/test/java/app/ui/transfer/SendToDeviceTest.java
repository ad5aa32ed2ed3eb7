/*
 * Robolectric tests that drive the send and activity screens against a local TransferServer. The
 * server starts once per class, and its API and push URLs reach the SDK through system properties,
 * which are cleared afterwards. Each test binds a freshly built TransferService, grants storage
 * permissions, points received files at a folder under the app's files dir, and writes an 8-byte
 * song file. Other devices are simulated with raw HTTP posts. Asynchronous work is awaited with
 * idleUntil on a visible result, never with fixed sleeps.
 */
package app.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.free.music.youtube.player.nhacvang.FreshProcess.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import app.core.HistoryTask;
import app.core.LayoutIds;
import app.core.R;
import app.core.StringIds;
import app.core.TransferMode;
import app.core.TransferType;
import app.core.TaskCommand;
import app.store.db.ReceivedKeyTable;
import app.store.db.RecentDeviceTable;
import app.store.db.TransferHistoryTable;
import app.stub.server.TransferServer;

import com.lanlazo.sdk.transfer.activity.ActivityActivity;
import com.lanlazo.sdk.transfer.activity.SendActivity;
import com.lanlazo.sdk.transfer.manager.SdkTransferManager;
import com.lanlazo.sdk.transfer.manager.TransferSdk;
import com.lanlazo.sdk.transfer.service.TransferService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

/** Devices and push against the replacement server: the device tab lists a device published nearby, a key goes to it by push; the activity screen names and offers trust to senders. */
@RunWith(RobolectricTestRunner.class)
public class SendToDeviceTest {
    private static TransferServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final File song = new File(app.getFilesDir(), "song.mp3");

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TransferServer();
        // Set in the BeforeClass step, so the URLs are in place before any test runs.
        System.setProperty("transfer.api.url", server.apiUrl());
        System.setProperty("transfer.push.url", server.pushUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("transfer.api.url");
        System.clearProperty("transfer.push.url");
    }

    @Before
    public void setUp() throws Exception {
        // Robolectric binds no real services; the shadow hands bindService this service's binder
        // instead.
        TransferService service = Robolectric.buildService(TransferService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TransferService.class),
                service.onBind(new Intent(app, TransferService.class)));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Received files land in received under the files dir; one test waits for
        // received/song.mp3.
        TransferSdk.getInstance().getSettings().setSavePath(new File(app.getFilesDir(), "received"));
        // The content is 8 bytes, which is the 8 B the shared-link notification reports below.
        Files.write(song.toPath(), "ID3 song".getBytes());
    }

    /** Another device, as it talks to the server itself: a POST with its token, the reply's text. */
    private static String post(String url, String auth, JSONObject body) throws Exception {
        // Sends the JSON body as UTF-8 and reads the whole reply byte by byte. An error status
        // makes getInputStream throw, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // A null auth sends no Authorization header, as device creation needs.
        if (auth != null) c.setRequestProperty("Authorization", auth);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b; (b = in.read()) != -1; ) text.write(b);
        }
        return text.toString("UTF-8");
    }

    private SendActivity openSendScreen() {
        // setup runs create, start, resume and visible, so the tab fragments exist when tab looks
        // for them.
        return Robolectric.buildActivity(SendActivity.class, new Intent(app, SendActivity.class).putExtra("file", new File[]{song})).setup().get();
    }

    /**
     * Returns the first attached fragment of the given type, or null when none is attached.
     */
    private static <T> T tab(SendActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void sendScreenShowsItsKeyAndShareLinkPutsTheFilesUpAsASharedLink() throws Exception {
        SendActivity activity = openSendScreen();
        View keyTab = tab(activity, TransferKeyFragment.class).getView();
        TextView key = keyTab.findViewById(R.id.keyView);
        // Waits until the key shows as two groups of three digits, e.g. 123 456.
        idleUntil(() -> key.getText().toString().matches("\\d{3} \\d{3}"));
        // The manager's first transfer holds the same key without the space.
        assertEquals(TransferSdk.getInstance().getTransferManager().getTransfer(0).getKey(), key.getText().toString().replace(" ", ""));

        // Share link puts the files up again; the wait ends when the notification text reports 8 B
        // and 1 file.
        keyTab.findViewById(R.id.shareLink).performClick();
        NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> {
            Notification n = shadowOf(notes).getNotification(LayoutIds.sdk_transfer_notification);
            return n != null && "Đã chia sẻ liên kết 8 B/1 Tệp".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        });
        // By then the send screen is finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceTabListsTrustedAndRecentDevicesOfThisDevicesHistory() throws Exception {
        // Phone T is trusted and Phone R is not; both have a push id.
        for (String name : new String[]{"Phone T", "Phone R"}) {
            RecentDeviceTable.RecentDevice device = new RecentDeviceTable.RecentDevice();
            device.setDeviceId(name);
            device.setDeviceName(name);
            device.setHasPushId(true);
            device.setTrusted(name.equals("Phone T"));
            TransferSdk.getInstance().getDatabaseManager().addDevice(device);
        }
        SendToDeviceFragment deviceTab = tab(openSendScreen(), SendToDeviceFragment.class);
        // Four rows are expected: a header and a device for each of the trusted and recent groups.
        idleUntil(() -> deviceTab.devices != null && deviceTab.devices.size() == 4);
        RecyclerView list = deviceTab.getView().findViewById(R.id.container);
        // Robolectric does no layout pass on its own, so the list is measured and laid out to
        // create the child views read below.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows alternate between header and device, so even indexes read the header text and
            // odd indexes the device name.
            TextView text = list.getChildAt(i).findViewById(i % 2 == 0 ? R.id.textHeader : R.id.textDevice);
            shown.append(text.getText()).append('|');
        }
        assertEquals("Thiết bị tin cậy|Phone T|Thiết bị gần đây|Phone R|", shown.toString());
    }

    @Test
    public void deviceTabListsSecondDevicePublishedNearbyAndPushesItTheKey() throws Exception {
        // Creates a second device the way it would itself, then logs in with basic auth built from
        // its id and password to get a bearer token.
        JSONObject created = new JSONObject(post(server.apiUrl() + "device/create", null,
                new JSONObject().put("profile_name", "Phone B").put("push_id", "push-b").put("os_type", "android")));
        String id = created.getString("device_id");
        // NO_WRAP keeps the encoded credentials on one header line.
        String basic = "Basic " + Base64.encodeToString((id + ":" + created.getString("password")).getBytes(), Base64.NO_WRAP);
        String bearer = "Bearer " + new JSONObject(post(server.apiUrl() + "auth/device", basic, new JSONObject())).getString("access_token");
        post(server.apiUrl() + "device/nearby/publish", bearer, new JSONObject());

        final SendToDeviceFragment deviceTab = tab(openSendScreen(), SendToDeviceFragment.class);
        // Two rows this time: a header, and the published device at index 1.
        idleUntil(() -> deviceTab.devices != null && deviceTab.devices.size() == 2);
        assertEquals(id, ((SendToDeviceFragment.DeviceItem) deviceTab.devices.get(1)).id);

        RecyclerView list = deviceTab.getView().findViewById(R.id.container);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Tapping the device row pushes the key to that device.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();
        final String[] pushed = {"[]"};
        // Polls the second device's push queue until the reply is no longer an empty JSON array;
        // the one-element array lets the lambda keep the reply.
        idleUntil(() -> !(pushed[0] = post(server.pushUrl() + "get", bearer, new JSONObject())).equals("[]"));
        String key = new JSONArray(pushed[0]).getJSONObject(0).getString("key");
        // The pushed key must describe exactly one file, the song.
        JSONObject info = new JSONObject(post(server.apiUrl() + "key/push/query/" + key, bearer, new JSONObject()));
        assertEquals(1, info.getInt("file_number"));

        // Closed, it is no longer found nearby.
        post(server.apiUrl() + "device/nearby/close", bearer, new JSONObject());
        HistoryTask search = new HistoryTask();
        search.execute(app, null);
        assertEquals(0, search.getHistoryItems().length);
    }

    @Test
    public void keyPushedToThisDeviceIsReceivedWhenThePushReachesItsReceiver() throws Exception {
        SdkTransferManager manager = TransferSdk.getInstance().getTransferManager();
        // A one-element array lets the listener set the flag; it is reset between the two uploads.
        final boolean[] sent = {false};
        TaskCommand.Listener done = new TaskCommand.Listener() {
            @Override
            public void onFinished(TaskCommand task) {
                sent[0] = true;
            }
        };
        manager.uploadToServer(Collections.singletonList(new SdkTransferManager.TransferFile(song)), done, SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
        // The plain upload must finish before the push upload starts.
        idleUntil(() -> sent[0]);
        // This device sends to itself, so its own id is the push target.
        String me = TransferSdk.getInstance().getSettings().getDeviceId();
        // The user trusts this device ("trust this device?"), so its keys are received without asking.
        RecentDeviceTable.RecentDevice trusted = new RecentDeviceTable.RecentDevice();
        trusted.setDeviceId(me);
        trusted.setTrusted(true);
        TransferSdk.getInstance().getDatabaseManager().addDevice(trusted);
        sent[0] = false;
        manager.startUploadToDevice(me, Collections.singletonList(new SdkTransferManager.TransferFile(song)), done, SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
        idleUntil(() -> sent[0]);

        // Simulates the push message arriving, as a broadcast whose action extra is recv_key.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("action", "recv_key"));
        File received = new File(app.getFilesDir(), "received/song.mp3");
        // The test passes once the song appears under the save path set in setUp.
        idleUntil(received::exists);
    }

    @Test
    public void keyPushedToThisDeviceIsListedWithTheSendersName() throws Exception {
        RecentDeviceTable.RecentDevice sender = new RecentDeviceTable.RecentDevice();
        sender.setDeviceId("phone-a");
        sender.setDeviceName("Phone A");
        // The device record supplies the name that the card must show.
        TransferSdk.getInstance().getDatabaseManager().addDevice(sender);
        // The key as a push from a device not trusted stores it for the user to accept.
        TransferSdk.getInstance().getDatabaseManager().getReceivedKeyTable().insert(
                new ReceivedKeyTable.ReceivedKey.ReceivedKeyBuilder().setKey("123456").setDeviceId("phone-a").build());

        // The activity screen lists the pushed key; its card names the device that sent it.
        RecyclerView list = Robolectric.buildActivity(ActivityActivity.class).setup().get().findViewById(R.id.list);
        idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            // Layout is redone on each poll because the list fills asynchronously; the first card
            // must show the sender's name from the device table.
            return list.getChildCount() > 0 && "Phone A".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.textDevice)).getText());
        });
    }

    @Test
    public void untrustedSenderIsOfferedTrustWhenItsReceiveIsResumed() throws Exception {
        RecentDeviceTable.RecentDevice sender = new RecentDeviceTable.RecentDevice();
        sender.setDeviceId("phone-a");
        sender.setDeviceName("Phone A");
        TransferSdk.getInstance().getDatabaseManager().addDevice(sender);
        TransferHistoryTable.TransferRecord received = new TransferHistoryTable.TransferRecord();
        // A finished receive with a key and a peer, stored as history, so the screen lists it as a
        // RECEIVE card with the resume button.
        received.setMode(TransferMode.RECEIVE);
        received.setKey("123456");
        received.setTransferId("t1");
        received.setTransferType(TransferType.UPLOAD);
        received.setPeerDeviceId("phone-a");
        TransferSdk.getInstance().getDatabaseManager().getTransferTable().update(received);

        RecyclerView list = Robolectric.buildActivity(ActivityActivity.class).setup().get().findViewById(R.id.list);
        idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            return list.getChildCount() > 0;
        });
        // phone-a is stored without trust, so resuming its receive should bring up the trust
        // question.
        list.getChildAt(0).findViewById(R.id.buttonResume).performClick();
        // Passes as soon as any shown dialog has a message equal to the trust question's text.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> app.getString(StringIds.ask_for_trusted_device)
                .equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())));
    }
}
