/*
 * Queries friend devices through FriendQueryTask, optionally filtered by device ids and phone
 * numbers set before starting, and exposes the resulting PeerDevice array from result slot 256.
 */
package app.core;

import android.content.Context;

import app.core.TaskCommand;
import app.transfer.BaseTask;
import app.transfer.FriendQueryTask;
import app.transfer.PeerDevice;

import java.util.concurrent.ExecutorService;

public class FriendListTask extends TaskCommand {

    public PeerDevice[] getDeviceItems() {
        // Returns null before any task exists or when the query produced no result.
        if (getCurrentTask() != null) {
            Object value = getCurrentTask().getResult(256);
            if (value != null) {
                return (PeerDevice[]) value;
            }
        }
        return null;
    }

    @Override
    public TaskCommand execute(Context context, ExecutorService executorService) throws ReuseException, BusyException {
        return start(context, executorService);
    }

    /**
     * A null array leaves its parameter unset, and params are not cleared, so a filter from an
     * earlier call still applies.
     */
    public void setDeviceFilter(final String[] deviceIds, final String[] phoneNumbers, boolean downloadImage) {
        if (deviceIds != null) {
            setParam("device_ids", deviceIds);
        }
        if (phoneNumbers != null) {
            setParam("phone_numbers", phoneNumbers);
        }
        setParam("download_image", downloadImage);
    }

    /**
     * Returns this as FriendListTask so calls can be chained.
     */
    public FriendListTask start(Context context, ExecutorService executorService) throws ReuseException, BusyException {
        super.execute(context, executorService);
        return this;
    }

    @Override
    protected BaseTask createTask() {
        String[] deviceIds = hasParam("device_ids") ? (String[]) getParam("device_ids") : null;
        String[] phoneNumbers = hasParam("phone_numbers") ? (String[]) getParam("phone_numbers") : null;

        // Defaults to true when setDeviceFilter was never called.
        Boolean downloadImage = (Boolean) getParam("download_image", true);
        return new FriendQueryTask(context, deviceIds, phoneNumbers, downloadImage);
    }

}
