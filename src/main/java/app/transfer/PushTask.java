/*
 * Listens for push notifications and reports each one through updateState(110, code, payload).
 * doUpload first does a single "get" fetch of pending notifications. When subscribe is set it then
 * long-polls "sub" until cancelled, feeding each reply to handleAction. That method reports device
 * registration changes directly, or fetches "get" again and maps each notification's action to a
 * status code. The shared httpClient carries credentials, a per-request timeout and the response
 * code read by getResponseCode. applyOptions may replace pushBaseUrl before the task runs.
 */
package app.transfer;

import android.content.Context;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import net.obderia.task.JsonHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushTask extends AuthenticatedUploadTask {
	public static interface PushConfig extends AuthenticatedUploadTask.AuthCredentials {
		String getBaseUrl();
	}

	public static class DeviceRegistration {
		private String deviceId;
		private boolean registered;

		public String getDeviceId() {
			return deviceId;
		}

		public boolean isRegistered() {
			return registered;
		}
	}

	public static class PeerCompletion {
		private String key;
		private String peerDeviceId;
	}

	private boolean subscribe;

	/**
	 * Ends in a slash, so resolving "get" or "sub" against it appends a segment.
	 */
	private String pushBaseUrl = "https://api-push.service.example/push/v1/";
	JsonHttpClient httpClient = new JsonHttpClient();

	public PushTask(final Context context, final boolean subscribe) {
		super(context);
		this.subscribe = subscribe;
	}

	/**
	 * A registration action is reported on its own and returns early without fetching; any other
	 * action, including null, triggers a fetch of pending notifications.
	 */
	private void handleAction(final JSONObject action) throws MalformedURLException, JSONException {
		final String actionName = (action != null) ? action.optString("action", null) : null;
		if (actionName != null) {
			if ("register_mydevice".equals(actionName)) {
				final DeviceRegistration registration = new DeviceRegistration();
				registration.deviceId = action.optString("device_id", null);
				registration.registered = true;
				updateState(110, 28166, registration);
				return;
			} else if ("unregister_mydevice".equals(actionName)) {
				final DeviceRegistration registration = new DeviceRegistration();
				registration.deviceId = action.optString("device_id", null);
				registration.registered = false;
				updateState(110, 28166, registration);
				return;
			}
		}

		// Credentials are reapplied from store before every fetch.
		httpClient.setCredentials(store);
		// Resolved against pushBaseUrl, so "get" replaces the last path segment unless the base ends
		// in a slash.
		final URL url = new URL(new URL(pushBaseUrl), "get");
		JSONArray notifications = null;
		try {
			notifications = httpClient.requestArray(url, null);
		} catch (final IOException e) {
			// a failed fetch is treated as no pending notifications
		}
		// An empty, missing or failed fetch reports nothing.
		if (notifications == null || notifications.length() == 0) {
			return;
		}

		final int length = notifications.length();
		for (int i = 0; i < length; ++i) {
			final JSONObject msg = notifications.optJSONObject(i);
			final String key = msg.optString("key", null);
			final String a = msg.optString("action", null);
			if ("upload".equals(a)) {
				updateState(110, 28162, key);
			} else if ("download".equals(a)) {
				updateState(110, 28163, key);
			} else if ("recv_key".equals(a)) {
				// The realtime code 28164 is chosen only when the action that woke this call names
				// the same key; for example, action key "k1" with notification key "k1" gives
				// 28164, while the initial call with a null action always gives 28161.
				updateState(110,
						action != null && key.equals(action.optString("key", null)) ?
								28164 : 28161,
						key);
			} else if ("peer_recv_completed".equals(a)) {
				final PeerCompletion completion = new PeerCompletion();
				completion.key = key;
				completion.peerDeviceId = msg.optString("peer_device_id", null);
				updateState(110, 28165, completion);
			}
		}
	}

	@Override
	public void applyOptions(final ResultSource result) {
		super.applyOptions(result);
		// Only a non-null base URL replaces the default, so a PushConfig without one keeps it.
		if (result instanceof PushConfig) {
			final PushConfig config = (PushConfig) result;
			if (config.getBaseUrl() != null)
				this.pushBaseUrl = config.getBaseUrl();
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		// The extra work runs on a new thread, so cancel returns without waiting for it.
		new Thread(new CallbackRunnable(this)).start();
	}

	@Override
	protected String getTaskName() {
		return "task_push_listener";
	}

	@Override
	protected final int getResponseCode() {
		// Reports the push client's code rather than the inherited session's, since every request
		// here goes through httpClient.
		return httpClient.responseCode;
	}

	@Override
	public String getStatusName(final int status) {
		switch (status) {
		case 110: return "NOTIFICATION";
		case 28161: return "NOTIFICATION_RECEIVE_KEY";
		case 28164: return "NOTIFICATION_RECEIVE_KEY_REALTIME";
		case 28162: return "NOTIFICATION_REQUEST_UPLOAD";
		case 28163: return "NOTIFICATION_REQUESTD_DOWNLOAD";
		case 28165: return "NOTIFICATION_PEER_RECEIVE_COMPLETEED";
		case 28166: return "NOTIFICATION_MYDEVICE_STATE_CHANGED";
		default: return super.getStatusName(status);
		}
	}

	@Override
	protected final void doUpload() throws IOException, JSONException {
		// Catch-up fetch before subscribing; with a null action, every "recv_key" is reported as
		// 28161.
		handleAction(null);

		if (subscribe) {
			final Random rand = new Random();

			// The loop only ends when cancelled becomes true or an exception is rethrown.
			for (int failCount = 0; cancelled.get() == false; ) {
				httpClient.setCredentials(store);
				// The read timeout is picked anew per poll, between 60 and 89 seconds.
				httpClient.readTimeoutSeconds = 60 + rand.nextInt(30);
				final long t = System.currentTimeMillis();
				final URL url = new URL(new URL(pushBaseUrl), "sub");
				try {
					handleAction(httpClient.requestWithHooks(url, null));
					// A successful poll resets failCount, so the limit applies only to consecutive
					// failures.
					failCount = 0;
					continue;
				} catch (final IOException e) {
					++failCount;

					// A 401 stops the listener at once; retrying with the same credentials would
					// not help.
					if (httpClient.responseCode == 401) {
						throw e;
					}
					// With no response and cancel already requested, the failure stems from the
					// stop, so it is passed on instead of retried.
					if (httpClient.responseCode == 0 && cancelled.get()) {
						throw e;
					}
					// a long-held connection that dropped without a response is simply reopened
					if (httpClient.responseCode != 0
							|| System.currentTimeMillis() - t < 10000) {

						// The fourth consecutive counted failure (failCount 4) is rethrown;
						// earlier ones wait 5 to 14 seconds before the next poll.
						if (failCount > 3) {
							throw e;
						}
						sleepSeconds(5 + rand.nextInt(10));
					}
				} finally {
					// Runs after success, continue and rethrow alike, so each poll closes its
					// connection before the next one opens.
					httpClient.disconnect();
				}
			}
		}
	}
}
