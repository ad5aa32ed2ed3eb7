/*
 * Looks up peer devices by device id and by phone number through an authenticated "friend/search"
 * request, and keeps the matches for callers. doUpload builds the JSON body, sends it through the
 * inherited session and fills results. getResult(256) then hands back that array, which stays null
 * until doUpload has run and the reply carried a "device" list.
 */
package app.transfer;

import android.content.Context;

import java.io.IOException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.transfer.util.HashUtils;

public class FriendQueryTask extends AuthenticatedUploadTask {
	private String[] deviceIds;
	private String[] phones;
	private boolean withDetails;

	private PeerDevice[] results;

	public FriendQueryTask(final Context context, final String[] deviceIds,
			final String[] phones, final boolean withDetails) {
		super(context);
		this.deviceIds = deviceIds;
		this.phones = phones;
		this.withDetails = withDetails;
	}

	@Override
	public Object getResult(final int resultType) {
		if (resultType == 256) {
			return results;
		}
		return super.getResult(resultType);
	}

	@Override
	protected String getTaskName() {
		return "task_query_friend";
	}

	@Override
	protected final void doUpload() throws IOException, JSONException {
		final JSONObject data = new JSONObject();
		// A null or empty id array leaves the "device" key out of the request rather than sending
		// an empty list.
		if (deviceIds != null && deviceIds.length > 0) {
			final JSONArray ids = new JSONArray();
			for (final String id : deviceIds) {
				ids.put(id);
			}
			data.put("device", ids);
		}
		if (phones != null && phones.length > 0) {
			final JSONArray arr = new JSONArray();
			for (final String phone : phones) {
				// Each phone number goes out as its HashUtils.hash value, not as the raw string.
				arr.put(HashUtils.hash(phone));
			}
			data.put("phone", arr);
		}
		final JSONObject ret = session.requestWithHooks(
				new URL(baseUrl, "friend/search"), data);
		// isNull is true both for a missing key and for JSON null, so results then stays null,
		// while an empty array gives a zero-length results.
		if (!ret.isNull("device")) {
			final JSONArray devices = ret.getJSONArray("device");
			results = new PeerDevice[devices.length()];
			for (int i = 0; i < devices.length(); ++i) {
				final JSONObject device = (JSONObject) devices.get(i);
				results[i] = new PeerDevice(device, withDetails);
			}
		}
	}
}
