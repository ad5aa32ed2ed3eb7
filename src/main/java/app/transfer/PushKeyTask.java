/*
 * Posts a comment and an optional Base64 thumbnail to key/push/<keyId>/<keyCode>. The push counts
 * as failed, with status 522 (ERROR_SEND_KEY_FAILED), when the reply names no receiving device or
 * the request fails with a 404. getResult key 256 turns the accepted flag into a PushResult.
 */
package app.transfer;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PushKeyTask extends AuthenticatedUploadTask {
	public enum PushResult {
		ACCEPT, REJECT, NO_RESPONSE
	}

	private String keyId;
	private String keyCode;
	private String comment;
	private String thumbnail;
	private Boolean accepted = null;

	public PushKeyTask(Context context, String keyId, String keyCode, String comment, byte[] thumbnail) {
		super(context);
		this.keyId = keyId;
		this.keyCode = keyCode;
		this.comment = comment;
		if (thumbnail != null) {
			// NO_WRAP keeps the encoded thumbnail free of line breaks; without a thumbnail the
			// field stays null.
			this.thumbnail = Base64.encodeToString(thumbnail, Base64.NO_WRAP);
		}
	}

	@Override
	public Object getResult(int key) {
		switch (key) {
			case 256:
				// accepted starts as null, so until it is set the result is NO_RESPONSE; true maps
				// to ACCEPT and false to REJECT.
				if (accepted == null) return PushResult.NO_RESPONSE;
				else if (accepted) return PushResult.ACCEPT;
				else return PushResult.REJECT;
			default:
				return super.getResult(key);
		}
	}

	@Override
	protected String getTaskName() {
		return "task_push_key";
	}

	@Override
	public String getStatusName(int code) {
		switch (code) {
			case 522:
				return "ERROR_SEND_KEY_FAILED";
		}
		return super.getStatusName(code);
	}

	@Override
	protected final void doUpload() throws TaskException, IOException, JSONException {
		try {
			JSONObject request = new JSONObject();
			request.put("comment", this.comment);
			request.put("thumbnail", this.thumbnail);
			// Only keyId is URL-encoded; keyCode is appended to the path as given.
			URL uploadUrl = new URL(this.baseUrl, "key/push/" + URLEncoder.encode(this.keyId, "UTF-8") + "/" + this.keyCode);

			JSONObject response = this.session.requestWithHooks(uploadUrl, request);
			String deviceId = response.optString("received_device_id", null);

			// A reply without "received_device_id" means no device took the key.
			if (deviceId == null) throw new TaskException(522);
		} catch (IOException e) {
			// The session's last response code tells a 404 apart from other I/O failures, which
			// propagate unchanged.
			if (this.session.responseCode == 404) {
				throw new TaskException(522);
			} else {
				throw e;
			}
		}
	}
}
