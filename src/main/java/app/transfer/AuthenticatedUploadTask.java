/*
 * Base for upload tasks that need a device identity and an access token before their own doUpload
 * runs. Every instance starts with one credential store, created lazily under a class lock, so a
 * token fetched or cleared by one task is seen by the others. ensureAuthenticated registers the
 * device when needed, gets a device token and then, if a user id is stored, a user token, and
 * finally posts the device fields. executeUpload drives doUpload through AuthRetryCall and turns
 * failures into TaskException codes, which run posts as states. Device fields must be set through
 * setOption or applyOptions before run.
 */
package app.transfer;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import net.obderia.task.JsonHttpClient;
import app.transfer.http.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthenticatedUploadTask extends BaseTask {

    public interface AuthCredentials extends ResultSource {
        String getProfileName();
        String getPushId();
        String getOneSignalId();
    }

    /**
     * Created by the first constructor call and then reused by every later instance.
     */
    private static app.transfer.AuthCredentials defaultAuth = null;
    protected app.transfer.AuthCredentials store;
    protected JSONObject updateResponse;
    private String profileName;
    private String pushId;
    private String oneSignalId;

    AuthenticatedUploadTask(Context context) {
        super(context);
        // Locks on the class object so that two tasks built at the same time still create only one
        // DefaultAuthCredentials.
        synchronized (app.transfer.AuthCredentials.class) {
            if (defaultAuth == null) {
                defaultAuth = new DefaultAuthCredentials(context);
            }
        }
        store = defaultAuth;
    }

    /**
     * Posts the three device fields to device/create. The returned device_id and password become
     * the store's key and token, and the new key is reported with state 2561. A missing field in
     * the reply becomes null through optString(..., null).
     */
    private void registerDevice() throws IOException, JSONException {
        AppConfig appConfig = AppConfig.from(getContext());
        JSONObject json = new JSONObject();
        json.put("profile_name", profileName);
        json.put("push_id", pushId);
        json.put("onesignal_id", oneSignalId);
        JSONObject response = session.requestWithHooks(new URL(baseUrl, "device/create"), json, appConfig);
        String key = response.optString("device_id", null);
        String password = response.optString("password", null);
        store.setKeyAndToken(key, password);
        updateState(10, 2561, key);
    }

    /**
     * Sends the device's ANDROID_ID as device_uid. If the reply has no access_token, the stored
     * token is left as it was.
     */
    private void fetchAuthToken() throws IOException, JSONException {
        try {
            // Request an access token with the device id
            JSONObject json = new JSONObject();
            json.put("device_uid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            JSONObject response = session.requestWithHooks(new URL(baseUrl, "auth/device"), json);
            if (response.has("access_token")) {
                store.accessToken = response.getString("access_token");
                updateState(10, 2562, store.accessToken);
            }
        } catch (IOException e) {
            // Clear auth keys if key is invalid
            if (session.responseCode == 401) {
                // Clearing both key and token here, rather than rethrowing, lets
                // ensureAuthenticated see a null token and register a new device.
                store.setKeyAndToken(null, null);
                store.accessToken = null;
            } else {
                throw e;
            }
        }
    }

    @Override
    public void setOption(int what, Object value) {
        super.setOption(what, value);
        switch (what) {
            case 17:
                pushId = (String) value;
                break;
            case 19:
                profileName = (String) value;
                break;
            case 18:
                oneSignalId = (String) value;
                break;
        }
    }

    @Override
    protected final void setSession(JsonHttpClient session) {
        super.setSession(session);
        // Hands the shared store to each new session, so requests made through it use the current
        // credentials.
        session.setCredentials(store);
    }

    @Override
    public void applyOptions(ResultSource taskInfo) {
        super.applyOptions(taskInfo);
        if (taskInfo instanceof AuthCredentials) {
            AuthCredentials authTaskInfo = (AuthCredentials) taskInfo;
            profileName = authTaskInfo.getProfileName();
            pushId = authTaskInfo.getPushId();
            oneSignalId = authTaskInfo.getOneSignalId();
        }
    }

    @Override
    public String getStatusName(int status) {
        switch (status) {
            case 10:
                return "PREPARING";
            case 2561:
                return "PREPARING_UPDATED_DEVICE_ID";
            case 2562:
                return "PREPARING_UPDATED_AUTH_TOKEN";
            case 517:
                return "ERROR_REQUIRED_LOGIN";
            case 518:
                return "ERROR_SERVER_AUTHENTICATAION";
        }
        return super.getStatusName(status);
    }

    /**
     * Sends the same body as registerDevice, but to device/update. The reply is kept in
     * updateResponse for subclasses.
     */
    protected final void updateDevice() throws IOException, JSONException {
        AppConfig appConfig = AppConfig.from(getContext());
        JSONObject json = new JSONObject();
        json.put("profile_name", profileName);
        json.put("push_id", pushId);
        json.put("onesignal_id", oneSignalId);
        updateResponse = session.requestWithHooks(new URL(baseUrl, "device/update"), json, appConfig);
    }

    protected abstract void doUpload() throws TaskException, IOException, JSONException;

    /**
     * Reflects the session's most recent response, so it is only meaningful after a request has
     * been made.
     */
    protected int getResponseCode() { return session.responseCode; }

    /**
     * Waits up to 30 seconds for the store's lock, which keeps tasks sharing the store from
     * authenticating at the same time. finally unlocks only when tryLock returned true.
     */
    protected void ensureAuthenticated() throws IOException, JSONException {
        boolean lockAcquired = false;
        try {
            lockAcquired = store.lock.tryLock(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            // Once a token is present, the whole sequence is skipped until something clears the
            // token, such as AuthRetryCall after a 401.
            if (store.getAccessToken() == null) {
                // Create new key
                if (store.getKey() == null) {
                    registerDevice();
                    fetchAuthToken();
                } else {
                    // An existing key is tried first. A 401 makes fetchAuthToken clear it, which
                    // leads into the re-registration below.
                    fetchAuthToken();
                    // Register new key if invalid
                    if (store.getAccessToken() == null) {
                        registerDevice();
                        fetchAuthToken();
                    }
                }
                // User login runs after the device token is in place. On a 401 the user
                // credentials are wiped and a 518 is raised, but it is caught just below, so the
                // device token stays and updateDevice still runs.
                if (store.getUserId() != null) {
                    try {
                        try {
                            // Get access token via auth
                            JSONObject json = new JSONObject();
                            json.put("user_id", store.getUserId());
                            json.put("password", store.password);
                            JSONObject response = session.requestWithHooks(new URL(baseUrl, "auth/user"), json);
                            if (response.has("access_token")) {
                                store.accessToken = response.getString("access_token");
                                updateState(10, 2562, store.accessToken);
                            }
                        } catch (IOException e) {
                            // Clear auth keys if auth fail
                            if (session.responseCode == 401) {
                                store.setUserCredentials(null, null);
                                throw new TaskException(518, e.getMessage());
                            } else {
                                throw e;
                            }
                        }
                    } catch (TaskException e) {
                        // The authentication error is not passed on
                    }
                }
                // Reached only on the path that obtained a new token, so the device fields are
                // sent once per token.
                updateDevice();
            }
        } finally {
            if (lockAcquired) {
                store.lock.unlock();
            }
        }
    }

    /**
     * Maps JSON errors to 514. IOExceptions are mapped by the last response code: 401 gives 518,
     * 403 gives 513 and any other code gives 515. The TaskException catch must come before the
     * general Exception catch, or task codes would be recoded to 0.
     */
    protected void executeUpload() throws TaskException {
        try {
            runWithRetry(new AuthRetryCall(this));
        } catch (JSONException e) {
            throw new TaskException(514, e.getMessage());
        } catch (IOException e) {
            switch (getResponseCode()) {
                case 401: {
                    throw new TaskException(518, e.getMessage());
                }
                case 403: {
                    throw new TaskException(513, e.getMessage());
                }
                default: {
                    throw new TaskException(515, e.getMessage());
                }
            }
        } catch (TaskException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new TaskException(0, e.getMessage());
        }
    }

    @Override
    public void run() {
        // Repeats the AuthRetryCall check before any network call, posting 517 and then 259
        // without starting the upload.
        if (isRetryable() && TextUtils.isEmpty(store.getUserId())) {
            postState(2, 517);
            postState(1, 259);
        } else {
            try {
                executeUpload();
                postState(1, 257);
            } catch (TaskException e) {
                // A failure that follows cancellation is posted as 258 instead of the error code.
                if (cancelled.get()) {
                    postState(1, 258);
                } else {
                    postState(2, e.code);
                    postState(1, 259);
                }
            }
        }
    }

}
