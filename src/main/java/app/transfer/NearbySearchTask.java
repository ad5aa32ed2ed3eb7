/*
 * Asks the server for nearby peer devices with an authenticated "device/nearby/search" request and
 * keeps them for callers through getResult(256). doUpload optionally lists preferred device ids,
 * sends the request together with the app's cookie and certificate stores, and turns each returned
 * device object into a PeerDevice built with the withDetails flag. results stays null until
 * doUpload has run and the reply carried a "device" list.
 */
package app.transfer;

import android.content.Context;

import java.io.IOException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.transfer.http.CertificateStore;
import app.transfer.http.CookieStore;

public class NearbySearchTask extends AuthenticatedUploadTask {
	private String[] preferIds;
	private boolean withDetails;

	private PeerDevice[] results;

	public NearbySearchTask(final Context context, final String[] preferIds,
			final boolean withDetails) {
		super(context);
		this.preferIds = preferIds;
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
		return "task_search_nearby";
	}

	@Override
	protected final void doUpload() throws IOException, JSONException {
		// Both stores are fetched from the task's Context for every upload and passed along with
		// this request only.
		final CookieStore cookieStore = CookieStore.getInstance(getContext());
		final CertificateStore certStore = CertificateStore.fromContext(getContext());
		final JSONObject data = new JSONObject();
		// With no preferred ids the body is an empty JSON object.
		if (preferIds != null && preferIds.length > 0) {
			final JSONArray ids = new JSONArray();
			for (final String id : preferIds) {
				ids.put(id);
			}
			data.put("prefer_ids", ids);
		}
		final JSONObject ret = session.requestWithHooks(
				new URL(baseUrl, "device/nearby/search"),
				data, cookieStore, certStore);
		// A missing or JSON-null "device" leaves results null, whereas an empty list yields a
		// zero-length array.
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
