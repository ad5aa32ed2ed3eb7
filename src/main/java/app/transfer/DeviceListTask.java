/*
 * Fetches the account's device list from the user/device/list endpoint and turns each entry of the
 * JSON "device" array into a PeerDevice, passing the showAll flag along. doUpload fills the array,
 * getResult hands it out under key 256, and the task reports itself as retryable.
 */
package app.transfer;

import android.content.Context;

import java.io.IOException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListTask extends AuthenticatedUploadTask {
	private PeerDevice[] devices;
	private boolean showAll;

	public DeviceListTask(Context context, boolean showAll) {
		super(context);
		this.showAll = showAll;
	}

	@Override
	public Object getResult(int key) {
		switch (key) {
			case 256:
				return devices;
			default:
				return super.getResult(key);
		}
	}

	@Override
	public final boolean isRetryable() {
		return true;
	}

	@Override
	protected String getTaskName() {
		return "task_get_device_list";
	}

	@Override
	protected final void doUpload() throws IOException, JSONException {
		URL requestUrl = new URL(baseUrl, "user/device/list");

		JSONObject json = this.session.requestWithHooks(requestUrl, null);
		JSONObject jsonObject;

		// Cleared first, so a response whose "device" field is missing or JSON null leaves the
		// result null rather than an earlier run's list.
		devices = null;
		if (!json.isNull("device")) {
			JSONArray jsonArray = json.getJSONArray("device");
			devices = new PeerDevice[jsonArray.length()];

			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = (JSONObject)jsonArray.get(i);
				devices[i] = new PeerDevice(jsonObject, showAll);
			}
		}
	}
}
