/*
 * Deletes keys through the API. A single key goes to key/delete/ with the encoded key, and the key
 * read from the reply becomes the result. Several keys are posted as a JSON array, and only
 * entries with code 200 are kept. getResult(256) exposes the deleted keys. A 404, or a single
 * delete whose reply has no key, ends in TaskException 522 (ERROR_NO_EXIST_KEY).
 */
package app.transfer;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyDeleteTask extends AuthenticatedUploadTask {
	private String[] keys, deletedKeys;

	public KeyDeleteTask(Context c, String key) {
		super(c);
		keys = new String[] { key };
	}

	public KeyDeleteTask(Context c, String[] keyList) {
		super(c);
		keys = keyList;
	}

	@Override
	public Object getResult(int resultId) {
		switch (resultId) {
		case 256:
			return deletedKeys;
		}
		return super.getResult(resultId);
	}

	@Override
	protected String getTaskName() {
		return "task_delete_key";
	}

	@Override
	public String getStatusName(int state) {
		switch (state) {
		case 522:
			return "ERROR_NO_EXIST_KEY";
		default:
			return super.getStatusName(state);
		}
	}

	@Override
	protected final void doUpload() throws TaskException, IOException,
			JSONException {
		try {
			if (keys.length == 1) {
				URL url = new URL(baseUrl, "key/delete/"
						+ URLEncoder.encode(keys[0], "UTF-8"));
				final JSONObject api_result = session.requestWithHooks(url,
						null);
				final String delete_key = api_result.optString("key", null);
				if (delete_key != null) {
					deletedKeys = new String[] { delete_key };
				}
			} else {
				// delete keys as batch
				URL url = new URL(baseUrl, "key/delete");
				JSONObject obj = new JSONObject();
				// build the list of keys
				JSONArray array = new JSONArray();
				for (String key : keys)
					array.put(key);
				obj.put("keys", array);
				JSONArray apiResult = session.requestArray(url, obj);
				// succeeded deletions
				List<String> deleted = new ArrayList<String>();
				for (int i = 0, limit = apiResult.length(); i < limit; i++) {
					JSONObject keyDeletion = apiResult.optJSONObject(i);
					String key = keyDeletion.optString("key", null);
					int code = keyDeletion.optInt("code", 0);
					if (code == 200)
						deleted.add(key);
				}
				// push to array
				deletedKeys = deleted.toArray(new String[deleted.size()]);
			}
		} catch (IOException ex) {
			// A 404 from either request maps to 522; other IO errors propagate unchanged.
			if (session.responseCode == 404)
				throw new TaskException(522, ex.getMessage());
			throw ex;
		}
		if (deletedKeys == null)
			throw new TaskException(522);
	}
}
