/*
 * Runs one transfer session with the server. Each sendState() posts the session key, the state,
 * the local file list and the blacklist to the endpoint that the constructor chose. It then reads
 * back the file list, the transfer mode, the parallel settings and the server's state. A
 * "transfer" state creates a new worker that carries the stored speed limit, and "cancel" or
 * "fail" drops it. pause() and disconnect() cancel both the HTTP request and the worker. setUrl()
 * must succeed before any request, because endpoints and placeholder addresses resolve against
 * serverUrl.
 */
package net.obderia.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.media.transfer.LocalServer;
import app.media.transfer.ParallelTransfer;
import app.media.transfer.QueuedTransfer;
import app.transfer.param.HttpParam;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferTask extends JsonHttpClient {
    private Context context;

    /**
     * key may be replaced by the server's reply; endpoint is fixed by the constructor as query,
     * recv or send.
     */
    private String key, endpoint;
    private URL serverUrl;
    private long speedLimit;
    
    /**
     * failed becomes true only when the server answers fail to a request that did not itself
     * report fail.
     */
    public boolean paused, failed;
    public boolean directMode;
    /**
     * Measured from the first transfer reply that found no worker to the complete reply.
     */
    public long durationMillis;

    private long startTimeMillis;

    public QueuedTransfer worker;

    public boolean noRetry;

    public boolean parallelTransfer;
    public int parallelNumber;
    /**
     * Sent as black_list only when the set is nonempty.
     */
    public Set<String> blackList = new HashSet<>();
    public String peerDeviceId;

    public TransferTask(Context context, String key) {
        this(context, key, false);
    }

    /**
     * A true query uses the query endpoint, otherwise recv; no file list is sent until
     * setFileItems().
     */
    public TransferTask(Context context, String key, boolean query) {
        this.context = context;
        this.key = key;
        this.endpoint = query ? "query" : "recv";
    }

    /**
     * Used by the sending side: these records are listed in the file array of every request.
     */
    public TransferTask(Context context, String key, FileRecord[] files) {
        this.context = context;
        this.key = key;
        this.endpoint = "send";
        fileItems = files;
    }

    private FileInfo[] parseFiles(JSONArray array) throws JSONException {
        FileInfo[] fileInfos = new FileInfo[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = (JSONObject) array.get(i);
            String url = jsonObject.optString("url", null);
            String name = jsonObject.getString("name");
            if (url != null) {
                if (url.contains("{SERVER_IP}")) {
                    String serverIp;
                    if (serverUrl.getPort() != -1) {
                        serverIp = serverUrl.getHost() + ":" + serverUrl.getPort();
                    } else {
                        serverIp = serverUrl.getHost();
                    }
                    url = url.replace("{SERVER_IP}", serverIp);
                } else if (url.contains("{SERVER_ONLY_IP}")) {
                    String serverIp = serverUrl.getHost();
                    url = url.replace("{SERVER_ONLY_IP}", serverIp);
                }
            }
            // A missing size or sent is read as -1.
            long size = jsonObject.optLong("size", -1);
            long sentBytes = jsonObject.optLong("sent", -1);
            // Read with optLong, so a time value outside the int range is read as the full
            // long.
            long time = jsonObject.optLong("time", 0);
            FileInfo fileInfo = new FileInfo(name, url, size, sentBytes, time);
            fileInfos[i] = fileInfo;
        }
        return fileInfos;
    }

    public static final class TransferMode {
        protected TransferMode() {
        }

        public static final int NORMAL = 1;
        public static final int PASSIVE = 2;
        public static final int SERVER_IP = 3;
    }

    /**
     * Changed only when a reply carries a nonempty file list.
     */
    public int transferMode = TransferMode.NORMAL;

    public static final class FileInfo extends FileRecord {
        public final String url;
        public final long sentBytes;

        public FileInfo(String name, String url, long size, long sentBytes, long time) {
            super(name, size, time);
            this.url = url;
            this.sentBytes = sentBytes;
        }

        @Override
        public final boolean equals(Object obj) {
            // Compares every field, with url checked null-safe; name is taken as non-null.
            if (!(obj instanceof FileInfo)) return false;
            FileInfo f = (FileInfo) obj;
            return (url == null ? f.url == null : url.equals(f.url)) && name.equals(f.name) && size == f.size && sentBytes == f.sentBytes && time == f.time;
        }
    }

    public static class FileRecord {
        public final String name;
        public final long size;
        public final long time;

        public FileRecord(String name, long size, long time) {
            this.name = name;
            this.size = size;
            this.time = time;
        }
    }

    // Per-file progress, capped at the bytes the server reports as already sent.
    public long[] fileProgress = new long[0];
    public FileInfo[] files;

    protected FileRecord[] fileItems;

    /**
     * Null when no file list was received; an out-of-range index throws.
     */
    public final FileInfo getFile(int index) {
        return files != null ? files[index] : null;
    }

    public final int fileCount() {
        return files == null ? 0 : files.length;
    }

    @Override
    public final void disconnect() {
        super.disconnect();
        if (worker != null) worker.cancel();
    }

    /**
     * Stored so that a worker created by a later transfer reply starts with the same limit.
     */
    public final void setSpeedLimit(long speedLimit) {
        this.speedLimit = speedLimit;
        if (worker != null) worker.setSpeedLimit(this.speedLimit);
    }

    public void reportState(String state) throws IOException, JSONException {
        reportStateWithCause(state, null);
    }

    public void sendState(String state, String cause, HttpParam param) throws IOException, JSONException {
        JSONObject request = new JSONObject();
        request.put("key", key);
        request.put("parallel_transfer", parallelTransfer);
        // A null state is reported as transfer.
        if (state == null) state = "transfer";
        request.put("state", state);
        if (!TextUtils.isEmpty(cause)) request.put("cause", cause);
        if (credentials != null) request.put("device_id", credentials.getKey());
        if (directMode) request.put("mode", "direct");
        if (noRetry) request.put("no_retry", noRetry);
        if (fileItems != null) {
            JSONArray fileObjects = new JSONArray();
            for (FileRecord item : fileItems) {
                JSONObject object = new JSONObject();
                object.put("name", item.name);
                object.put("size", item.size);
                object.put("time", item.time);
                fileObjects.put(object);
            }
            request.put("file", fileObjects);
        }
        if (blackList.size() > 0) {
            JSONArray arr = new JSONArray();
            for (String item : blackList) {
                arr.put(item);
            }
            request.put("black_list", arr);
        }
        // The hook param edits the body before it is sent.
        JSONObject resp = requestWithHooks(new URL(serverUrl, endpoint), request, param);
        // Cleared first, so a reply without file leaves files null and fileCount() at 0.
        files = null;
        if (!resp.isNull("file")) {
            JSONArray files = resp.getJSONArray("file");
            this.files = parseFiles(files);
            // copyOf truncates extra entries or pads new ones with 0, and each entry is then
            // capped by the server's sent count, so progress [500, 800] with sent [600, 300]
            // becomes [500, 300].
            fileProgress = Arrays.copyOf(fileProgress, this.files.length);
            for (int i = 0; i < fileProgress.length; i++) {
                fileProgress[i] = Math.min(fileProgress[i], this.files[i].sentBytes);
            }
            if (files.length() > 0) {
                transferMode = resp.optBoolean("passive", false) ? TransferMode.PASSIVE : TransferMode.NORMAL;
                JSONObject file = (JSONObject) files.get(0);
                // Tests the raw first url from the reply, before any substitution, and takes
                // priority over passive.
                if (file.optString("url", "").contains("{SERVER_IP}")) {
                    transferMode = TransferMode.SERVER_IP;
                }
            }
        }
        this.state = resp.optString("state", null);

        noRetry = resp.optBoolean("no_retry", false);
        parallelTransfer = resp.optBoolean("parallel_transfer", false);
        // Defaults apply on every reply: a missing field resets noRetry and parallelTransfer to
        // false and parallelNumber to 5.
        parallelNumber = resp.optInt("parallel_number", 5);
        if (resp.has("key")) key = resp.getString("key");
        if (resp.has("peer_device_id")) peerDeviceId = resp.getString("peer_device_id");

        // Compares the requested state, the parameter, with the reply's state, the field.
        failed = !"fail".equals(state) && "fail".equals(this.state);
        if ("transfer".equals(this.state)) {
            // The start time is kept across repeated transfer replies, but the worker is replaced
            // each time, LocalServer in passive mode and ParallelTransfer otherwise.
            if (worker == null) startTimeMillis = System.currentTimeMillis();

            worker = transferMode == TransferMode.PASSIVE ? new LocalServer(context) : new ParallelTransfer(context);
            worker.setSpeedLimit(speedLimit);
        } else if ("complete".equals(this.state)) {
            // Uses the start time of the first transfer reply; with none it measures from 0.
            durationMillis = System.currentTimeMillis() - startTimeMillis;
        } else if ("cancel".equals(this.state) || "fail".equals(this.state)) {
           // Dropped without cancel(); it is pause() or disconnect() that cancels a running
           // worker.
           worker = null;
        }
    }

    public String state;
    
    public final void setFileItems(FileRecord[] files) {
        this.fileItems = files;
    }

    /**
     * paused is only a flag; disconnect() aborts the request and cancels the worker.
     */
    public final void pause() {
        paused = true;
        disconnect();
    }

    /**
     * A malformed url is logged, and the previous serverUrl is kept.
     */
    public final void setUrl(String url) {
        try {
            serverUrl = new URL(url);
        } catch (MalformedURLException ex) {
            Log.e(getClass().getName(), "Wrong url: " + url);
        }
    }

    /**
     * Sends with an empty HttpParam as the only hook.
     */
    public final void reportStateWithCause(String state, String cause) throws IOException, JSONException {
        sendState(state, cause, new HttpParam());
    }

}
