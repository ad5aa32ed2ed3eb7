/*
 * Calls device/nearby/publish with the shared cookie and certificate stores and reads back how
 * long the publication lasts. doUpload stores that value and getResult returns it under key 258;
 * it is 600 seconds until a response replaces it.
 */
package app.transfer;

import android.content.Context;

import app.transfer.http.CertificateStore;
import app.transfer.http.CookieStore;

import java.io.IOException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishNearbyTask extends AuthenticatedUploadTask {
	private long timeoutSeconds = 600;

	public PublishNearbyTask(Context context) { super(context); }

	@Override
	public Object getResult(int key) {
		switch (key) {
			case 258:
				return timeoutSeconds;
			default:
				return super.getResult(key);
		}
	}
	
	@Override
	protected String getTaskName() {
		return "task_publish_nearby";
	}

	@Override
	protected final void doUpload() throws IOException, JSONException {
		URL authUrl = new URL(this.baseUrl, "device/nearby/publish");
		CookieStore cookieStore = CookieStore.getInstance(this.getContext());
		CertificateStore certStore = CertificateStore.fromContext(this.getContext());

		JSONObject json = this.session.requestWithHooks(authUrl, null, cookieStore, certStore);
		// A null response keeps the current value; a response without a numeric "timeout" field
		// sets 600.
		if (json != null) this.timeoutSeconds = json.optInt("timeout", 600);
	}
}
