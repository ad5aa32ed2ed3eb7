/*
 * Wraps a new DeviceListTask in a TaskHolder. It passes the include flags to the task's attributes
 * before a run and exposes the task's nearby and local device lists once the run has finished.
 */
package app.transfer2;

import android.content.Context;

import app.store.db.RecentDeviceTable;

import java.util.List;

public class DeviceListHolder extends TaskHolder<DeviceListTask> {

    public DeviceListHolder(Context context) {
        super(context, new DeviceListTask());
    }

    public void setIncludeMyDevices(boolean includeMyDevices) {
        getTask().setIncludeMyDevices(includeMyDevices);
    }

    public void setIncludeNearbyDevices(boolean includeNearbyDevices) {
        getTask().setIncludeNearbyDevices(includeNearbyDevices);
    }

    /**
     * This list is empty until a run has loaded nearby devices.
     */
    public List<RecentDeviceTable.RecentDevice> getNearbyDevices() {
        return getTask().getNearbyDevices();
    }

    public List<RecentDeviceTable.RecentDevice> getLocalDevices() {
        return getTask().getLocalDevices();
    }
}
