/*
 * Pushes a key to a device, with an optional comment and thumbnail, through PushKeyTask.
 */
package app.core;

import android.text.TextUtils;

import app.core.TaskCommand;
import app.transfer.BaseTask;
import app.transfer.PushKeyTask;

public class ThumbnailTask extends TaskCommand {

    /**
     * Empty strings and null data leave their parameter unset, and nothing is cleared, so values
     * from an earlier call remain. The "commnet" name must match the one read in createTask.
     */
    public void setFields(final String key, final String deviceId, final String comment, final byte[] thumbnailData) {
        if (!TextUtils.isEmpty(key)) {
            setParam("key", key);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            setParam("device_id", deviceId);
        }
        if (!TextUtils.isEmpty(comment)) {
            setParam("commnet", comment);
        }
        if (thumbnailData != null) {
            setParam("thumbnail", thumbnailData);
        }
    }

    @Override
    protected BaseTask createTask() {
        String key = hasParam("key") ? (String) getParam("key") : null;
        String deviceId = hasParam("device_id") ? (String) getParam("device_id") : null;
        String comment = hasParam("commnet") ? (String) getParam("commnet") : null;
        byte[] thumbnailData = hasParam("thumbnail") ? (byte[]) getParam("thumbnail") : null;

        // Key and device id are required; comment and thumbnail reach PushKeyTask as null when
        // unset.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("key == null");
        }
        if (TextUtils.isEmpty(deviceId)) {
            throw new IllegalArgumentException("deviceId == null");
        }
        return new PushKeyTask(context, key, deviceId, comment, thumbnailData);
    }

}
