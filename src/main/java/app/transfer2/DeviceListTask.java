/*
 * Builds selectable device lists from three sources: devices returned by ListTask, peers returned
 * by HistoryTask, and the local recent-device table. Flags and an optional device id are stored as
 * WorkItem attributes and read when execute runs. A non-empty device id limits the result to that
 * one local entry and skips the other two sources. Each source is filtered by the web flag, tagged
 * with a priority object and sorted; the local source is also filtered by the hidden flag. Only
 * the local list is written to a saved Bundle and read back from it.
 */
package app.transfer2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.HistoryTask;
import app.core.ListTask;
import app.core.TaskCommand;
import app.store.core.OsType;
import app.store.db.RecentDeviceTable;
import app.transfer.PeerDevice;

import com.lanlazo.sdk.transfer.manager.a.Component;
import com.lanlazo.sdk.transfer.manager.a.ComponentBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceListTask extends WorkItem {
    private static final String TAG = DeviceListTask.class.getSimpleName();
    /**
     * Results of the last completed execute. Each list starts empty, so before any run the getters
     * return an empty list rather than null.
     */
    private ArrayList<RecentDeviceTable.RecentDevice> localDevices = new ArrayList<>();
    private ArrayList<RecentDeviceTable.RecentDevice> myDevices = new ArrayList<>();
    private ArrayList<RecentDeviceTable.RecentDevice> nearbyDevices = new ArrayList<>();

    // Tags attached to each device telling which source it was loaded from
    public static final Object PRIORITY_HIGH = new Integer(3);
    /**
     * HIGH goes on ListTask devices, MEDIUM on HistoryTask peers and LOW on local table entries.
     * Each tag is a distinct Integer instance.
     */
    public static final Object PRIORITY_MEDIUM = new Integer(2);
    public static final Object PRIORITY_LOW = new Integer(1);

    /**
     * Runs a ListTask synchronously on the calling thread and copies each returned peer into a
     * RecentDevice marked as having a push id. If the task fails or returns no items, nothing is
     * added, but the list is still sorted. Checked exceptions from the task propagate to execute.
     */
    private List<RecentDeviceTable.RecentDevice> loadMyDevices(Context context,
                                                               List<RecentDeviceTable.RecentDevice> devices) throws TaskCommand.ReuseException, TaskCommand.BusyException {
        ListTask task = new ListTask();
        task.execute(context, null);

        boolean includeWeb = isIncludeWeb();

        if(!task.hasError() && task.getItems() != null) {
            for(PeerDevice device: task.getItems()){
                // A web device is kept only when include_web is set. Each peer's OS string is
                // parsed through OsType.
                if(includeWeb || !OsType.fromString(device.getOsType()).isWeb()) {
                    RecentDeviceTable.RecentDevice recentDevice =  new RecentDeviceTable.RecentDevice();

                    recentDevice.setDeviceId(device.getDeviceId());
                    recentDevice.setDeviceName(device.getDeviceName());
                    recentDevice.setProfileName(device.getProfileName());
                    recentDevice.setOsType(device.getOsType());
                    recentDevice.setHasPushId(true);
                    recentDevice.setTag(PRIORITY_HIGH);

                    devices.add(recentDevice);
                }
            }
        }

        // Display names are compared with String.compareTo, which is case-sensitive. For example,
        // "Zed" sorts before "alpha" because uppercase letters have lower code points.
        Collections.sort(devices, new DeviceNameComparator(this));
        return devices;
    }

    /**
     * Follows the same flow as loadMyDevices, but over HistoryTask's history items. Here the
     * push-id flag is copied from each peer instead of being forced to true.
     */
    private List<RecentDeviceTable.RecentDevice> loadNearbyDevices(Context context,
                                                                   List<RecentDeviceTable.RecentDevice> devices) throws TaskCommand.ReuseException, TaskCommand.BusyException {
        HistoryTask task = new HistoryTask();
        task.execute(context, null);

        boolean includeWeb = isIncludeWeb();

        if(!task.hasError() && task.getHistoryItems() != null) {
            for(PeerDevice device: task.getHistoryItems()){
                if(includeWeb || !OsType.fromString(device.getOsType()).isWeb()) {
                    RecentDeviceTable.RecentDevice recentDevice =  new RecentDeviceTable.RecentDevice();
                    recentDevice.setHasPushId(device.hasPushId());
                    recentDevice.setDeviceId(device.getDeviceId());
                    recentDevice.setDeviceName(device.getDeviceName());
                    recentDevice.setProfileName(device.getProfileName());
                    recentDevice.setOsType(device.getOsType());
                    recentDevice.setTag(PRIORITY_MEDIUM);

                    devices.add(recentDevice);
                }
            }
        }

        Collections.sort(devices, new DeviceNameOrderComparator(this));
        return devices;
    }

    /**
     * Fills the list from the recent-device table, obtained through the component registry: either
     * one row by id or every row. It then filters, tags and sorts that list in place. Unlike the
     * other two loaders, it declares no checked exception.
     */
    private List<RecentDeviceTable.RecentDevice> loadLocalDevices(Context context,
                                                                  List<RecentDeviceTable.RecentDevice> devices, String deviceId) {
        boolean isIncludeHidden = isIncludeHidden();
        boolean isIncludeWeb = isIncludeWeb();
        RecentDeviceTable table = ((ComponentBase) Component.findInstance(ComponentBase.class)).getRecentDeviceTable();

        if(deviceId != null) {
            // A missing id adds no entry, so the list stays empty.
            RecentDeviceTable.RecentDevice found = table.findByDeviceId(deviceId);
            if(found != null) devices.add(found);
        } else {
            devices.addAll(table.getAll());
        }

        // The loop walks backwards so that removing index i does not shift the entries still to be
        // checked. A forward loop would skip the element after each removal.
        for(int i = devices.size() - 1; i >= 0; i--){
            if(
                (!isIncludeHidden && devices.get(i).isHidden())||
                    (!isIncludeWeb && devices.get(i).getOsType().isWeb())
                ){
                devices.remove(i);
            }
        }

        // Tagging happens after filtering, so only the entries that survive are tagged.
        for(RecentDeviceTable.RecentDevice device: devices)
            device.setTag(PRIORITY_LOW);

        // Sorts so the most recent last transfer time comes first; see DeviceStrengthComparator.
        Collections.sort(devices, new DeviceStrengthComparator(this));

        return devices;
    }

    /**
     * Restores only the local list, under a key prefixed with the class name. The my and nearby
     * lists are never saved, so they keep their current contents until the next run.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        if(savedInstanceState.containsKey(keyFor(TAG))){
            localDevices = savedInstanceState.getParcelableArrayList(keyFor(TAG));
        }
    }

    /**
     * Loads into fresh local lists and swaps them into the fields only at the end, so an exception
     * from ListTask or HistoryTask leaves the previous results in place. With device id "abc" and
     * both include flags set, the my and nearby lists still come out empty.
     */
    @Override
    protected void execute(Context context) throws TaskCommand.ReuseException, TaskCommand.BusyException {
        ArrayList<RecentDeviceTable.RecentDevice> myDevices = new ArrayList<>();
        ArrayList<RecentDeviceTable.RecentDevice> nearbyDevices = new ArrayList<>();
        ArrayList<RecentDeviceTable.RecentDevice> localDevices = new ArrayList<>();

        String deviceId = getDeviceId();

        boolean loadMyDevices = TextUtils.isEmpty(deviceId) && isIncludeMyDevices();
        boolean loadNearbyDevices = TextUtils.isEmpty(deviceId) && isIncludeNearbyDevices();

        if (loadMyDevices) loadMyDevices(context, myDevices);
        loadLocalDevices(context, localDevices, deviceId);
        if(loadNearbyDevices) loadNearbyDevices(context, nearbyDevices);

        this.myDevices = myDevices;
        this.nearbyDevices = nearbyDevices;
        this.localDevices = localDevices;
    }

    public void setIncludeMyDevices(boolean includeMyDevices) {
        setAttribute("include_my_devices", includeMyDevices);
    }

    /**
     * The local list is saved only after a successful run, because isFinished is false while
     * running, after an error and after a cancel.
     */
    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);

        if(isFinished() && localDevices != null){
            outState.putParcelableArrayList(keyFor(TAG), localDevices);
        }
    }

    public void setIncludeNearbyDevices(boolean includeNearbyDevices) {
        setAttribute("include_nearby_devices", includeNearbyDevices);
    }

    public List<RecentDeviceTable.RecentDevice> getNearbyDevices() {
        return nearbyDevices;
    }

    /**
     * Attributes are read with defaults, so an unset flag counts as false and an unset id counts
     * as null. The casts expect callers to have stored a String or a Boolean.
     */
    public String getDeviceId() {
        return (String) getAttribute("device_id", null);
    }

    public boolean isIncludeHidden() {
        return (Boolean) getAttribute("include_hidden", false);
    }

    public boolean isIncludeMyDevices() {
        return (Boolean) getAttribute("include_my_devices", false);
    }

    public boolean isIncludeNearbyDevices() {
        return (Boolean) getAttribute("include_nearby_devices", false);
    }

    public boolean isIncludeWeb() {
        return (Boolean) getAttribute("include_web", false);
    }

    public List<RecentDeviceTable.RecentDevice> getLocalDevices() {
        return this.localDevices;
    }
}
