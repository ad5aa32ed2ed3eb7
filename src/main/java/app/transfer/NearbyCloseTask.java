/*
 * Sends one authenticated request to device/nearby/close with no body and ignores the reply; only
 * IO or JSON failures affect the task.
 */
package app.transfer;

import android.content.Context;

import java.io.IOException;
import java.net.URL;

import org.json.JSONException;

public class NearbyCloseTask extends AuthenticatedUploadTask {
	public NearbyCloseTask(Context c) {
		super(c);
	}

	@Override
	protected final void doUpload() throws IOException, JSONException {
		session.requestWithHooks(new URL(baseUrl, "device/nearby/close"), null);
	}

	@Override
	protected String getTaskName() {
		return "task_close_nearby";
	}
}
