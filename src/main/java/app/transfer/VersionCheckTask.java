/*
 * Decides from the device update response whether this app version must be updated, and keeps that
 * answer, the update message and the device name for getResult keys 256 to 258. The response is
 * fetched only when none is cached; its need_update flag wins, else the local and required
 * versions are compared number by number. A required update ends the task with ERROR_NEED_UPDATE.
 */
package app.transfer;

import android.content.Context;

import app.transfer.http.AppConfig;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckTask extends AuthenticatedUploadTask {
	// Internal states
	private String updateMessage;
	private String deviceName;
	private Boolean needUpdate;

	public VersionCheckTask(Context c) {
		super(c);
	}

	@Override
	public Object getResult(int key) {
		switch (key) {
			case 256: return needUpdate;
			case 257: return updateMessage;
			case 258: return deviceName;
		}

		return super.getResult(key);
	}

	@Override
	protected String getTaskName() {
		return "task_update_device";
	}

	/**
	 * Error code
	 */
	public static final int ERROR_NEED_UPDATE = 522;

	@Override
	public String getStatusName(int statusCode) {
		switch(statusCode) {
			case ERROR_NEED_UPDATE:
				return "ERROR_NEED_UPDATE";
			default:
				return super.getStatusName(statusCode);
		}
	}

	@Override
	protected final void doUpload() throws TaskException, IOException, JSONException {
		if (updateResponse == null) {
			updateDevice();
		}

		String currentVersion = AppConfig.versionName;
		String requiredVersion = updateResponse.optString("required_version", null);

		JSONObject json = updateResponse;
		if (json.has("need_update")) {
			needUpdate = json.getBoolean("need_update");
		} else if (currentVersion != null && requiredVersion != null) {
			// Compare the dotted version numbers part by part
			currentVersion = currentVersion.replaceAll("[^0-9.]*", "");
			requiredVersion = requiredVersion.replaceAll("[^0-9.]*", "");
			String[] curr = currentVersion.split("\\.");
			String[] remote = requiredVersion.split("\\.");

			int i = 0;
			int n = curr.length;
			while (i < n && i < remote.length &&
					curr[i].equals(remote[i])) {
				++i;
			}

			int result;
			if (i < n && i < remote.length) {
				// Parts compare as integers: 1.2.3 against 1.10 stops at index 1, where 2 < 10, so
				// an update is needed.
				result = Integer.valueOf(curr[i]).compareTo(Integer.valueOf(remote[i]));
			} else {
				// When one list is a prefix of the other, the longer is newer: 1.2 against 1.2.1
				// gives -1.
				result = n >= remote.length ?
						(n != remote.length ? 1 : 0) : -1;
			}

			needUpdate = result < 0;
		}
		updateMessage = json.optString("update_message", null);
		deviceName = json.optString("device_name", null);

		// needUpdate stays null when neither the flag nor both versions exist, and then nothing is
		// thrown.
		if (needUpdate != null && needUpdate) {
			throw new TaskException(ERROR_NEED_UPDATE);
		}
	}
}
