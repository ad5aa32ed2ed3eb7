/*
 * Fetches the details of one push key by id and exposes them as a KeyInfo through getResult(256).
 * doUpload requests "key/push/query/<id>". It maps an HTTP 404, or a reply without a "key" field,
 * to this task's status 522. Otherwise it builds the KeyInfo from the reply's optional fields. The
 * thumbnail comes from an inline Base64 string when present, else from a download of
 * "thumbnail_url" whose failure is ignored, so KeyInfo can carry a null thumbnail.
 */
package app.transfer;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.transfer.util.ImageDownloader;

public class PushKeyQueryTask extends AuthenticatedUploadTask {
	/**
	 * Non-static inner class, so each instance is tied to a PushKeyQueryTask; the constructor
	 * delegates to update, so construction and later refreshes set fields the same way.
	 */
	public class KeyInfo {
		private String key;
		private int expiresTime;
		private int fileNumber;
		private long fileSize;
		private String comment;
		private byte[] thumbnail;
		private int sentTime;
		private String deviceId;
		private String deviceName;
		private String profileName;
		private String osType;

		public KeyInfo(final String key, final int expiresTime, final int fileNumber,
				final long size, final String comment, final byte[] thumbnail, final int sentTime,
				final String deviceId, final String deviceName, final String profileName,
				final String osType) {
			update(key, expiresTime, fileNumber, size, comment, thumbnail, sentTime,
					deviceId, deviceName, profileName, osType);
		}

		public String getComment() {
			return comment;
		}

		/**
		 * Overwrites every field at once; there is no partial update, so callers must pass current
		 * values for fields they do not mean to change.
		 */
		public void update(final String key, final int expiresTime, final int fileNumber,
				final long size, final String comment, final byte[] thumbnail, final int sentTime,
				final String deviceId, final String deviceName, final String profileName,
				final String osType) {
			this.key = key;
			this.expiresTime = expiresTime;
			this.fileNumber = fileNumber;
			this.fileSize = size;
			this.comment = comment;
			this.thumbnail = thumbnail;
			this.sentTime = sentTime;
			this.deviceId = deviceId;
			this.deviceName = deviceName;
			this.profileName = profileName;
			this.osType = osType;
		}

		public String getDeviceId() {
			return deviceId;
		}

		public String getDeviceName() {
			return deviceName;
		}

		public int getExpiresTime() {
			return expiresTime;
		}

		public int getFileNumber() {
			return fileNumber;
		}

		public long getFileSize() {
			return fileSize;
		}

		public String getKey() {
			return key;
		}

		public String getOsType() {
			return osType;
		}

		public String getProfileName() {
			return profileName;
		}

		public int getSentTime() {
			return sentTime;
		}

		/**
		 * Returns the stored array itself, so changes made by a caller show up in this KeyInfo.
		 */
		public byte[] getThumbnail() {
			return thumbnail;
		}
	}

	private String keyId;

	private KeyInfo keyInfo;

	public PushKeyQueryTask(final Context context, final String keyId) {
		super(context);
		this.keyId = keyId;
	}

	@Override
	public Object getResult(final int resultType) {
		if (resultType == 256) {
			return keyInfo;
		}
		return super.getResult(resultType);
	}

	@Override
	protected String getTaskName() {
		return "task_query_push_key";
	}

	@Override
	public String getStatusName(final int status) {
		switch (status) {
		// The status doUpload raises both on an HTTP 404 and on a reply lacking "key".
		case 522: return "ERROR_NO_EXIST_KEY";
		default: return super.getStatusName(status);
		}
	}

	@Override
	protected final void doUpload() throws TaskException, IOException, JSONException {
		JSONObject ret = null;
		try {
			// The id is URL-encoded as UTF-8, so characters such as '/' or '?' stay inside a
			// single path segment instead of altering the path or adding a query.
			final URL url = new URL(baseUrl, "key/push/query/" + URLEncoder.encode(keyId, "UTF-8"));
			ret = session.requestWithHooks(url, null);
		} catch (final IOException e) {
			// The session's last response code tells a missing key apart from other I/O failures;
			// any other status is rethrown unchanged.
			if (session.responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new TaskException(522, e.getMessage());
			} else {
				throw e;
			}
		}

		if (ret.has("key")) {
			final String b64Thumbnail = ret.optString("thumbnail", null);
			final String imageUrl = ret.optString("thumbnail_url", null);
			byte[] thumbnail = null;
			// An inline Base64 thumbnail wins over a URL, so no download happens when both are
			// present; malformed Base64 makes Base64.decode throw IllegalArgumentException.
			if (b64Thumbnail != null) {
				thumbnail = Base64.decode(b64Thumbnail, Base64.NO_WRAP);
			} else if (imageUrl != null) {
				try {
					thumbnail = ImageDownloader.download(new URL(imageUrl));
				} catch (final IOException e) {
					// the thumbnail is optional
				}
			}
			// Absent numeric fields default to 0 and absent text fields to null, so only "key" is
			// required.
			keyInfo = new KeyInfo(ret.optString("key", null), ret.optInt("expires_time", 0),
					ret.optInt("file_number", 0), ret.optLong("file_size", 0),
					ret.optString("comment", null), thumbnail, ret.optInt("sent_time", 0),
					ret.optString("device_id", null), ret.optString("device_name", null),
					ret.optString("profile_name", null), ret.optString("os_type", null));
		}
		// keyInfo is still null here when the reply had no "key", and that case is reported as
		// status 522.
		if (keyInfo == null) {
			throw new TaskException(522);
		}
	}
}
