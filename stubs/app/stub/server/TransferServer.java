// Replacement for the transfer SDK's API, push and relay servers (not the real service): a small in-process HTTP server on 127.0.0.1 that keeps devices, keys, pushes and file data in memory.
package app.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API under /api/v1/ (device/create, auth/device|user, device/update, key/create|update|search|delete, key/push, key/push/query,
 * user/device/list, device/nearby/publish|search|close, friend/search), push "get" under /push/v1/, sessions under /s/
 * (send, recv, query) and file data under /f/key/index (PUT with Content-Range, GET with Range). Store and forward: the
 * sender uploads to the server, the receiver downloads from it; a receiver's "transfer" waits until the upload is complete.
 */
public final class TransferServer {
    private static final Pattern RANGE = Pattern.compile("bytes[ =](\\d+)-");
    private final HttpServer http;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Key> keys = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, String> users = new HashMap<>();
    private final Random random = new Random();

    private static final class Key {
        String key, mode, deviceId, state = "ready";
        String[] names;
        long[] sizes, times;
        byte[][] data;
        long expires;
    }

    /** A registered device: what it told device/create|update, its signed-in user, until when it is published nearby, the keys pushed to it. */
    private static final class Device {
        String id, profileName, deviceName, osType, pushId, user;
        long nearbyUntil;
        final Map<String, JSONObject> pushed = new LinkedHashMap<>();
        final List<String> unread = new ArrayList<>();

        void update(JSONObject req) {
            profileName = req.optString("profile_name", profileName);
            deviceName = req.optString("model_number", deviceName);
            osType = req.optString("os_type", osType);
            pushId = req.isNull("push_id") ? pushId : req.optString("push_id");
        }

        JSONObject json() throws JSONException {
            return new JSONObject().put("device_id", id).put("device_name", deviceName).put("profile_name", profileName)
                    .put("os_type", osType).put("has_pushid", pushId != null);
        }
    }

    public TransferServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Base URL of the API, e.g. http://127.0.0.1:port/api/v1/ */
    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/v1/";
    }

    /** Base URL of the push server, e.g. http://127.0.0.1:port/push/v1/ */
    public String pushUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/push/v1/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/f/")) {
                file(ex, path.substring(3).split("/"), body);
                return;
            }
            JSONObject req = body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
            Object res;
            if (path.startsWith("/s/")) {
                res = session(path.substring(3), req);
            } else if (path.startsWith("/api/v1/")) {
                res = api(ex, path.substring(8), req);
            } else if (path.equals("/push/v1/get")) {
                res = pushGet(ex);
            } else {
                res = null;
            }
            if (res instanceof Integer) {
                send(ex, (Integer) res, new byte[0]);
            } else if (res == null) {
                send(ex, 404, new byte[0]);
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/json");
                send(ex, 200, res.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | RuntimeException e) {
            send(ex, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } catch (InterruptedException e) {
            send(ex, 503, new byte[0]);
        }
    }

    private synchronized Object api(HttpExchange ex, String path, JSONObject req) throws JSONException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (path.equals("device/create")) {
            String id = UUID.randomUUID().toString(), password = UUID.randomUUID().toString();
            passwords.put(id, password);
            Device d = new Device();
            d.id = id;
            d.update(req);
            devices.put(id, d);
            return new JSONObject().put("device_id", id).put("password", password);
        }
        if (path.equals("auth/device")) {
            String[] idPass = auth != null && auth.startsWith("Basic ")
                    ? new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2) : null;
            if (idPass == null || idPass.length < 2 || !idPass[1].equals(passwords.get(idPass[0]))) return 401;
            String token = UUID.randomUUID().toString();
            tokens.put(token, idPass[0]);
            return new JSONObject().put("access_token", token);
        }
        String device = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (device == null) return 401;
        Device me = devices.get(device);
        if (path.equals("device/update")) {
            me.update(req);
            return new JSONObject();
        }
        if (path.equals("auth/user")) {
            // A user id signs in with the password it first signed in with; the device joins that user.
            String user = req.getString("user_id"), password = req.getString("password");
            if (!password.equals(users.computeIfAbsent(user, u -> password))) return 401;
            me.user = user;
            return new JSONObject().put("access_token", auth.substring(7));
        }
        if (path.equals("user/device/list")) {
            JSONArray list = new JSONArray();
            for (Device d : devices.values()) if (me.user != null && me.user.equals(d.user)) list.put(d.json());
            return new JSONObject().put("device", list);
        }
        if (path.equals("device/nearby/publish")) {
            me.nearbyUntil = System.currentTimeMillis() + 600000;
            return new JSONObject().put("timeout", 600);
        }
        if (path.equals("device/nearby/close")) {
            me.nearbyUntil = 0;
            return new JSONObject();
        }
        if (path.equals("device/nearby/search") || path.equals("friend/search")) {
            // Nearby: the other devices published and not closed or timed out; friends: the devices asked for by id.
            boolean nearby = path.startsWith("device/");
            JSONArray ids = req.optJSONArray("device"), list = new JSONArray();
            for (int i = 0; !nearby && ids != null && i < ids.length(); i++) {
                if (devices.containsKey(ids.getString(i))) list.put(devices.get(ids.getString(i)).json());
            }
            for (Device d : devices.values()) {
                if (nearby && d != me && d.nearbyUntil > System.currentTimeMillis()) list.put(d.json());
            }
            return new JSONObject().put("device", list);
        }
        if (path.startsWith("key/push/query/")) {
            JSONObject push = me.pushed.get(path.substring(15));
            return push == null || !keys.containsKey(push.getString("key")) ? null : push;
        }
        if (path.startsWith("key/push/")) {
            String[] keyDevice = path.substring(9).split("/");
            Key k = keys.get(keyDevice[0]);
            Device to = keyDevice.length == 2 ? devices.get(keyDevice[1]) : null;
            if (k == null || to == null) return null;
            long size = 0;
            for (long n : k.sizes) size += n;
            Device from = devices.get(k.deviceId);
            to.pushed.put(k.key, new JSONObject().put("key", k.key).put("expires_time", k.expires).put("file_number", k.names.length)
                    .put("file_size", size).put("comment", req.opt("comment")).put("thumbnail", req.opt("thumbnail"))
                    .put("sent_time", System.currentTimeMillis() / 1000).put("device_id", from.id).put("device_name", from.deviceName)
                    .put("profile_name", from.profileName).put("os_type", from.osType));
            to.unread.add(k.key);
            return new JSONObject().put("received_device_id", to.id);
        }
        if (path.equals("key/create") || path.startsWith("key/update/")) {
            Key k = path.equals("key/create") ? new Key() : keys.get(path.substring(11));
            if (k == null) return null;
            if (k.key == null) {
                do k.key = String.format("%06d", random.nextInt(1000000)); while (keys.containsKey(k.key));
            }
            JSONArray files = req.getJSONArray("file");
            k.names = new String[files.length()];
            k.sizes = new long[files.length()];
            k.times = new long[files.length()];
            k.data = new byte[files.length()][];
            for (int i = 0; i < files.length(); i++) {
                k.names[i] = files.getJSONObject(i).getString("name");
                k.sizes[i] = files.getJSONObject(i).getLong("size");
                k.data[i] = new byte[0];
            }
            k.mode = req.optString("mode", "direct");
            k.deviceId = device;
            long now = System.currentTimeMillis() / 1000;
            // The expiry is only reported: no path in this stub compares it with the clock, so a
            // key keeps working until it is deleted, whereas the real service stops honouring a
            // key after its expires_time.
            k.expires = now + req.optLong("timeout", 600);
            keys.put(k.key, k);
            // The returned link points at /k/key, a path this server does not serve (it falls
            // through to 404), unlike the real service, whose share link leads to the shared
            // files.
            return new JSONObject().put("key", k.key).put("region", req.opt("region")).put("link", "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/k/" + k.key)
                    .put("server", sessionUrl(ex)).put("expires_time", k.expires).put("created_time", now);
        }
        if (path.startsWith("key/search/")) {
            Key k = keys.get(path.substring(11));
            if (k == null) return null;
            return new JSONObject().put("key", k.key).put("device_id", k.deviceId).put("server", sessionUrl(ex))
                    .put("mode", k.mode).put("expires_time", k.expires);
        }
        if (path.startsWith("key/delete/")) {
            Key k = keys.remove(path.substring(11));
            return k == null ? null : new JSONObject().put("key", k.key);
        }
        if (path.equals("key/delete")) {
            JSONArray in = req.getJSONArray("keys"), out = new JSONArray();
            for (int i = 0; i < in.length(); i++) {
                out.put(new JSONObject().put("key", in.getString(i)).put("code", keys.remove(in.getString(i)) != null ? 200 : 404));
            }
            return out;
        }
        return null;
    }

    /** The push server's "get": the keys pushed to the calling device since its last get, each once. */
    private synchronized Object pushGet(HttpExchange ex) throws JSONException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Device me = auth != null && auth.startsWith("Bearer ") ? devices.get(tokens.get(auth.substring(7))) : null;
        if (me == null) return 401;
        JSONArray out = new JSONArray();
        for (String key : me.unread) out.put(new JSONObject().put("key", key).put("action", "recv_key"));
        me.unread.clear();
        return out;
    }

    private String sessionUrl(HttpExchange ex) {
        return "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/s/";
    }

    private synchronized JSONObject session(String endpoint, JSONObject req) throws JSONException, InterruptedException {
        Key k = keys.get(req.optString("key"));
        String state = req.optString("state", "transfer");
        if (k == null) return new JSONObject().put("state", "wrong_key");
        boolean sender = endpoint.equals("send");
        if (state.equals("complete") && sender) {
            for (int i = 0; i < k.names.length; i++) {
                if (k.data[i].length != k.sizes[i]) return new JSONObject().put("state", "fail");
            }
            k.state = "complete";
            notifyAll();
        } else if (state.equals("cancel") || state.equals("fail")) {
            if (sender) k.state = state;
            notifyAll();
            return new JSONObject().put("state", state);
        } else if (!sender && state.equals("transfer")) {
            // Long poll: the receiver waits up to 60 s for the sender to finish its upload.
            long end = System.currentTimeMillis() + 60000;
            while (!k.state.equals("complete") && !k.state.equals("cancel") && !k.state.equals("fail")
                    && keys.get(k.key) == k && System.currentTimeMillis() < end) {
                wait(1000);
            }
            if (!k.state.equals("complete")) return new JSONObject().put("state", k.state.equals("ready") ? "no_request" : k.state);
        }
        JSONArray have = req.optJSONArray("file");
        JSONArray files = new JSONArray();
        for (int i = 0; i < k.names.length; i++) {
            if (sender && have != null && i < have.length()) k.times[i] = have.getJSONObject(i).optLong("time", 0);
            long sent = sender ? k.data[i].length : Math.max(0, have != null && i < have.length() ? have.getJSONObject(i).optLong("size", 0) : 0);
            files.put(new JSONObject().put("name", k.names[i]).put("url", "http://{SERVER_IP}/f/" + k.key + "/" + i)
                    .put("size", k.sizes[i]).put("sent", Math.min(sent, k.sizes[i])).put("time", k.times[i]));
        }
        return new JSONObject().put("state", state).put("file", files).put("key", k.key);
    }

    private void file(HttpExchange ex, String[] keyIndex, byte[] body) throws IOException {
        Matcher range = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst(
                "PUT".equals(ex.getRequestMethod()) ? "Content-Range" : "Range")));
        long offset = range.find() ? Long.parseLong(range.group(1)) : 0;
        byte[] out = null;
        long total = 0;
        synchronized (this) {
            Key k = keyIndex.length == 2 ? keys.get(keyIndex[0]) : null;
            int i = k == null ? -1 : Integer.parseInt(keyIndex[1]);
            if (k != null && i >= 0 && i < k.names.length) {
                if ("PUT".equals(ex.getRequestMethod())) {
                    byte[] data = Arrays.copyOf(k.data[i], (int) Math.min(offset, k.data[i].length) + body.length);
                    System.arraycopy(body, 0, data, data.length - body.length, body.length);
                    k.data[i] = data;
                    out = new byte[0];
                } else if (k.data[i].length == k.sizes[i] && offset <= k.sizes[i]) {
                    out = Arrays.copyOfRange(k.data[i], (int) offset, k.data[i].length);
                    total = k.sizes[i];
                }
            }
        }
        if (out == null) {
            send(ex, 404, new byte[0]);
        } else if (offset > 0 && total > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + offset + "-" + (total - 1) + "/" + total);
            send(ex, 206, out);
        } else {
            send(ex, 200, out);
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
