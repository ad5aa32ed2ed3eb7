/*
 * Downloads a link-shared key from a separate share server that needs its own credentials.
 * requestKey loads cached values from the link_sharing preferences. It looks up the authorization
 * key and device id through the API when none is cached, and registers the device when no share
 * server is known, then points server at the share server's download path.
 * LinkSharingSession.sendState fetches the file list with these credentials, refreshing or
 * re-registering when the token is missing and retrying once after a 400. Each credential obtained
 * is written back to the preferences so later runs skip these steps.
 */
package app.transfer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import net.obderia.task.TransferTask;

import app.media.transfer.ParallelTransfer;
import app.transfer.param.HttpParam;
import app.transfer.util.HashUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link ReceiveTask} that downloads files shared through link sharing.
 */
public class LinkSharingTask extends ReceiveTask {
	private String authKey, shareServer, deviceId;
	private String samsungUid, refreshToken, accessToken;
	public LinkSharingTask(Context context, String key) {
		super(context, key);
		// Same-size files are downloaded again rather than skipped; applyOptions re-applies this
		// after the parent's options.
		skipSameSize = false;
	}

	public LinkSharingTask(Context context, String key, Uri target) {
		super(context, key, target);
		skipSameSize = false;
	}

	private static String getAdvertisingId(Context context) {
		AdvertisingIdClient.Info info = null;
		try {
			info = AdvertisingIdClient.getAdvertisingIdInfo(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Gives null when getAdvertisingIdInfo throws.
		return info != null ? info.getId() : null;
	}

	static void saveCredentials(Context context, String authKey, String deviceId) {
		// cache results for future use
		SharedPreferences prefs = context.getSharedPreferences(
				"link_sharing", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("auth_key", authKey);
		editor.putString("device_id", deviceId);
		editor.commit();
	}

	/**
	 * Fetch a new access token with the refresh token, or register the device
	 * if there is no refresh token.
	 */
	private void refreshAccessToken() throws IOException, JSONException {
		// A refresh needs both the uid and the refresh token; otherwise the device registers
		// again. A 400 clears both and returns with no new access token, so the next call to this
		// method registers instead.
		if (samsungUid != null && refreshToken != null) {
			session.paprikaKey = null;
			session.setHeader("Authorization", authKey);
			session.setHeader("Uid", samsungUid);
			session.setHeader("Refresh-Token", refreshToken);
			try {
				URL authUrl = new URL(new URL(shareServer),
						"/authorization");
				JSONObject authData = new JSONObject();
				JSONObject response = session.requestWithHooks(authUrl, authData);
				accessToken = response.optString("access_token", null);

				SharedPreferences prefs = context.getSharedPreferences(
						"link_sharing", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("access_token", accessToken);
				editor.commit();
			} catch (IOException ex) {
				if (session.responseCode != 400)
					throw ex;
				samsungUid = refreshToken = null; // must re-register
			}
			return;
		}
		registerDevice2();
	}

	/**
	 * Registers with a fixed partner endpoint. It sends the hashed advertising ID and the key from
	 * store as external ids, and keeps the uid and both tokens that come back.
	 */
	private void registerDevice2() throws IOException, JSONException {
		session.paprikaKey = null;
		session.setHeader("Authorization", authKey);
		JSONObject data = new JSONObject();
		JSONObject info = new JSONObject();
		info.put("ext_uid", HashUtils.hash(getAdvertisingId(context)));
		info.put("ext_did", store.getKey());
		info.put("ext_dvc_type", 1);
		info.put("ext_os_type", 1);
		data.put("ext_user_info", info);
		JSONObject calling_pkg = new JSONObject();
		calling_pkg.put("pv", "0.0.1");
		calling_pkg.put("vc", "001");
		data.put("pkg", calling_pkg);
		String registerUrl = "https://partner.samsungcloud.com/register";
		JSONObject result = session.requestWithHooks(new URL(registerUrl), data);
		final String uid = result.optString("uid", null),
				refreshToken = result.optString("refresh_token", null),
				accessToken = result.optString("access_token", null);
		samsungUid = uid;
		this.refreshToken = refreshToken;
		this.accessToken = accessToken;
		final JSONArray urls = result.optJSONArray("urls");
		if (urls != null && urls.length() > 0) {
			JSONObject shareServerUrl = urls.getJSONObject(0);
			String scheme = shareServerUrl.optString("scheme", "https"),
					host = shareServerUrl.optString("address",
							"partner.samsungcloud.com");
			int port = shareServerUrl.optInt("port", 443);
			shareServer = scheme + "://" + host + ":" + Integer.toString(port);
		}

		SharedPreferences prefs = context.getSharedPreferences(
				"link_sharing", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// putString with null removes the entry, so a field missing from the reply also clears its
		// cached copy.
		editor.putString("samsung_uid", uid);
		editor.putString("refresh_token", refreshToken);
		editor.putString("access_token", accessToken);
		editor.putString("share_server", shareServer);
		editor.commit();
	}

	@Override
	public void applyOptions(ResultSource result) {
		super.applyOptions(result);
		skipSameSize = false;
	}

	@Override
	protected final TransferTask createTask(String name) {
		return new LinkSharingSession(context, name);
	}

	final class LinkSharingSession extends TransferTask {
		public LinkSharingSession(Context c, String url) {
			super(c, url);
		}

		@Override
		public final void sendState(String state, String fileLink,
				HttpParam fileType) throws IOException, JSONException {
			// A null state counts as transfer. Any state other than transfer or query is recorded,
			// and the method returns without contacting the server.
			if (state == null)
				state = "transfer";
			this.state = state;
			if (!state.equals("transfer") && !state.equals("query"))
				return;
			// Any IOException drops the access token. Only a 400 on the first attempt leads to a
			// second try, which refreshes the token first.
			for (int attempt = 0; attempt < 2; attempt++) {
				if (samsungUid == null || accessToken == null) {
					refreshAccessToken();
				}

				paprikaKey = null;
				setHeader("Authorization", authKey);
				setHeader("Uid", samsungUid);
				setHeader("Access-Token", accessToken);
				try {
					// A fixed locale keeps the upper-cased key independent of the device language,
					// for example the Turkish dotless i.
					URL serverUrl = new URL(new URL(LinkSharingTask.this.server),
							LinkSharingTask.this.key.toUpperCase(Locale.ENGLISH));
					JSONObject result = requestObject(serverUrl, (JSONObject) null);
					// Resetting files means a reply without contents leaves no stale list. A
					// missing size becomes -1.
					files = null;
					if (!result.isNull("contents")) {
						JSONArray contents = result.getJSONArray("contents");
						files = new FileInfo[contents.length()];
						for (int i = 0; i < contents.length(); i++) {
							JSONObject item = (JSONObject) contents.get(i);
							String name = item.getString("name"),
									url = item.getString("original");
							long size = item.optLong("size", -1L);
							files[i] = new FileInfo(name, url, size, -1L, 0L);
						}
						worker = new ParallelTransfer(LinkSharingTask.this.context);
					}
					if ("4000201016".equals(result.optString("rcode", null))) {
						this.state = "wrong_key";
					}
					return;
				} catch (IOException e) {
					accessToken = null;
					if (responseCode != 400 || attempt == 1)
						throw e;
				}
			}
		}
	}

	@Override
	protected String getTaskName() {
		return "download_linksharing";
	}

	@Override
	protected final void requestKey() throws TaskException,
			IOException, JSONException {
		SharedPreferences prefs = context.getSharedPreferences(
				"link_sharing", Context.MODE_PRIVATE);
		authKey = prefs.getString("auth_key", null);
		deviceId = prefs.getString("device_id", null);
		shareServer = prefs.getString("share_server", null);
		refreshToken = prefs.getString("refresh_token", null);
		accessToken = prefs.getString("access_token", null);
		samsungUid = prefs.getString("samsung_uid", null);
		if (authKey == null) {
			try {
				URL authUrl = new URL(baseUrl, "key/search/" + URLEncoder
						.encode(key, "UTF-8").replace("+", "%20"));
				JSONObject result = session.requestWithHooks(authUrl, null);
				// A key that is not link-shared, like a 404, ends in TaskException 532.
				if (!result.optBoolean("is_link_sharing", false))
					throw new TaskException(532);
				authKey = result.optString("authz_key", null);
				deviceId = result.optString("device_id", null);
				saveCredentials(context, authKey, deviceId);
			} catch (IOException ex) {
				if (session.responseCode == 404)
					throw new TaskException(532);
				throw ex;
			}
		}
		if (shareServer == null)
			registerDevice2();
		server = shareServer + "/download/";
	}
}
