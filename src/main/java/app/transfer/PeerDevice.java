/*
 * Holds a peer device's profile and device details, read from one JSON device entry, and can
 * download the profile image during construction. Missing fields become null, or false for the
 * push-id flag. Equality compares every field, including the image bytes.
 */
package app.transfer;

import android.text.TextUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;

import app.transfer.util.ImageDownloader;

public class PeerDevice {
	private String profileName;
	private byte[] profileImage;
	private String profileUrl, deviceName, deviceId, osType;
	private boolean pushIdEnabled;

	public PeerDevice() {
	}

	public PeerDevice(JSONObject deviceEntry, boolean fetchImage) {
		String imageUrl = deviceEntry.optString("profile_url", null);
		byte[] image = null;
		// The download blocks the constructing thread. A failed download leaves the image null and
		// does not fail construction.
		if (fetchImage && imageUrl != null)
			try {
				image = ImageDownloader.download(new URL(imageUrl));
			} catch (IOException ex) {
				// not critical, continue
			}
		String name = deviceEntry.optString("profile_name", null);
		String deviceName = deviceEntry.optString("device_name", null);
		String deviceId = deviceEntry.optString("device_id", null);
		String os = deviceEntry.optString("os_type", null);
		boolean hasPushId = deviceEntry.optBoolean("has_pushid", false);
		// The no-argument constructor skips this, leaving every field null or false.
		populate(name, image, imageUrl, deviceName, deviceId, os, hasPushId);
	}

	private void populate(String name, byte[] image, String imageUrl,
			String deviceName, String deviceId, String os, boolean hasPushId) {
		profileName = name;
		profileImage = image;
		profileUrl = imageUrl;
		this.deviceName = deviceName;
		this.deviceId = deviceId;
		osType = os;
		pushIdEnabled = hasPushId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getOsType() {
		return osType;
	}

	public String getProfileName() {
		return profileName;
	}

	public boolean hasPushId() {
		return pushIdEnabled;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PeerDevice))
			return false;
		PeerDevice obj = (PeerDevice) o;
		// TextUtils.equals treats two nulls as equal, and Arrays.equals compares image contents,
		// not references.
		return TextUtils.equals(profileName, obj.profileName)
				&& Arrays.equals(profileImage, obj.profileImage)
				&& TextUtils.equals(profileUrl, obj.profileUrl)
				&& TextUtils.equals(deviceName, obj.deviceName)
				&& TextUtils.equals(deviceId, obj.deviceId)
				&& TextUtils.equals(osType, obj.osType)
				&& pushIdEnabled == obj.pushIdEnabled;
	}

}
