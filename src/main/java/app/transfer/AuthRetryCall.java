/*
 * Runs the upload body of an AuthenticatedUploadTask, looping until the task is cancelled or
 * doUpload returns. Each pass authenticates first. A 401 failure clears the shared access token
 * and retries at once, so the next pass fetches a new one.
 */
package app.transfer;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

final class AuthRetryCall implements Callable {
     final AuthenticatedUploadTask task;

    AuthRetryCall(AuthenticatedUploadTask task) {
        this.task = task;
    }

    @Override
    public final Object call() throws BaseTask.TaskException, IOException, JSONException {
        long updatedTime = 0;
        while (!task.cancelled.get()) {
            task.ensureAuthenticated();
            // Check the auth keys
            if (task.isRetryable() && TextUtils.isEmpty(task.store.getUserId())) {
                throw task.new TaskException(517);
            }
            try {
                task.doUpload();
            } catch (IOException e) {
                // Retry immediately if token has expired
                if (task.getResponseCode() == 401 && System.currentTimeMillis() - updatedTime > 5 * 60 * 1000) {
                    task.store.accessToken = null;
                    updatedTime = System.currentTimeMillis();
                    continue;
                } else {
                    throw e;
                }
            }
            return null;
        }
        return null;
    }
}
