/*
 * Sends a JSON body over HttpURLConnection and returns the reply text, which requestObject() and
 * requestArray() parse as an object or an array. Every request goes through post(), which builds
 * the headers, connects, writes the body, reads the whole reply and disconnects. The connection
 * and closed fields are shared with disconnect(), so a disconnect() from another thread makes a
 * running post() fail at its next check with an IOException.
 */
package net.obderia.task;

import android.text.TextUtils;
import android.util.Base64;

import app.transfer.AuthCredentials;
import app.transfer.param.HttpParam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpClient {

    /**
     * Put in the body as task_time when nonzero; zero leaves the field out.
     */
    public long taskTime;
    /**
     * In seconds; zero or less keeps the connection's default read timeout.
     */
    public int readTimeoutSeconds;

    /**
     * Reset to 0 at the start of post(), so a failure before any reply leaves 0.
     */
    public int responseCode;
    private HttpURLConnection connection;
    /**
     * disconnect() sets this, and post() checks it after connecting and after the status code so
     * it can abort.
     */
    private AtomicBoolean closed = new AtomicBoolean(true);

    protected AuthCredentials credentials;
    private Map<String, String> headers = new HashMap<>();
    /**
     * When true, the default method is kept and the body is never written, even if one is given.
     */
    public boolean getRequest = false;

    public String paprikaKey;

    /**
     * A null body becomes an empty object; the reply is trimmed, so a whitespace-only reply counts
     * as empty.
     */
    private String requestJson(URL url, JSONObject jsonObject) throws IOException, JSONException {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (taskTime != 0) {
            jsonObject.put("task_time", taskTime);
        }
        String json = jsonObject.toString();
        String res = post(url, json).trim();
        return res;
    }

    public String post(URL url, String json) throws IOException {
        responseCode = 0;
        closed.set(false);
        connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10 * 1000);
        if (readTimeoutSeconds > 0) {
            connection.setReadTimeout(readTimeoutSeconds * 1000);
        }
        connection.setDoInput(true);
        StringWriter writer = new StringWriter();
        connection.setRequestProperty("User-Agent", "paprika/1.0");
        connection.setRequestProperty("Paprika-Key", paprikaKey);
        connection.setRequestProperty("Content-Type", "application/json");
        // An access token wins; Basic auth from key:token is used only when both are nonempty, and
        // with neither no Authorization header is sent.
        if (credentials != null) {
            if (!TextUtils.isEmpty(credentials.getAccessToken())) {
                connection.setRequestProperty("Authorization", "Bearer " + credentials.getAccessToken());
            } else if (!TextUtils.isEmpty(credentials.getKey()) && !TextUtils.isEmpty(credentials.getToken())) {
                String auth = credentials.getKey() + ":" + credentials.getToken();
                String base64Auth = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
                connection.setRequestProperty("Authorization", "Basic " + base64Auth);
            }
        }
        // Extra headers are set last, so they replace a default or Authorization header of the
        // same name.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (!getRequest) {
            connection.setRequestMethod("POST");
            if (json != null) {
                connection.setDoOutput(true);
            }
        }

        HttpURLConnection conn = connection;
        closed.set(false);
        conn.connect();

        // A disconnect() during connect() is caught here, and the request is dropped.
        if (closed.get()) {
            disconnect();
            throw new IOException("received close event.");
        }

        if (connection.getDoOutput()) {
            OutputStreamWriter w = new OutputStreamWriter(connection.getOutputStream());
            w.write(json);
            w.close();
        }

        responseCode = connection.getResponseCode();
        if (closed.get()) {
            disconnect();
            throw new IOException("received close event.");
        }
        // getInputStream() throws an IOException for HTTP error statuses, so only success replies
        // are read; responseCode is already set by then.
        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        char[] buffer = new char[8 * 1024];
        int count;
        try {
            while ((count = br.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
        } catch (NullPointerException | IllegalStateException e) {
            throw new IOException(e.getMessage());
        }
        br.close();
        disconnect();
        return writer.toString();
    }

    /**
     * An empty reply gives an empty object instead of a parse error; malformed text still throws
     * JSONException.
     */
    public final JSONObject requestObject(URL url, JSONObject jsonObject) throws IOException, JSONException {
        String res = requestJson(url, jsonObject);
        if (res.length() > 0) {
            try {
                return new JSONObject(res);
            } catch (JSONException ex) {
                throw ex;
            }
        } else {
            return new JSONObject();
        }
    }

    /**
     * Each non-null hook edits the body in order; with no hooks a null body stays null and
     * requestJson() makes it empty.
     */
    public final JSONObject requestWithHooks(URL url, JSONObject jsonObject, HttpParam... hooks) throws IOException, JSONException {
        for (HttpParam hook : hooks) {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            if (hook != null) hook.apply(jsonObject);
        }
        return requestObject(url, jsonObject);
    }

    /**
     * Does nothing before the first post(); after that it marks closed and disconnects the last
     * connection.
     */
    public void disconnect() {
        if (connection == null) return;
        closed.set(true);
        connection.disconnect();
    }

    public final void setCredentials(AuthCredentials credentials) {
        this.credentials = credentials;
    }

    /**
     * A repeated key replaces the earlier value; the headers apply to every later request.
     */
    public final void setHeader(String key, String value) {
        headers.put(key, value);
    }

    public final JSONArray requestArray(URL url, JSONObject jsonObject) throws IOException, JSONException {
        String res = requestJson(url, jsonObject);
        if (res.length() > 0) {
            try {
                return new JSONArray(res);
            } catch (JSONException ex) {
                throw ex;
            }
        } else {
            return new JSONArray();
        }
    }

}
