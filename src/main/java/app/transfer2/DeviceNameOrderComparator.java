/*
 * Orders the nearby device list by display name, comparing with case-sensitive String.compareTo
 * after casting both raw arguments to RecentDevice. It ranks exactly as DeviceNameComparator does.
 */
package app.transfer2;

import app.store.db.RecentDeviceTable;

import java.util.Comparator;

class DeviceNameOrderComparator implements Comparator{
    final DeviceListTask owner;

    DeviceNameOrderComparator(DeviceListTask owner) {
        this.owner = owner;
    }

    public int compareByDeviceName(RecentDeviceTable.RecentDevice lhs, RecentDeviceTable.RecentDevice rhs) {
        return lhs.getDisplayName().compareTo(rhs.getDisplayName());
    }
    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByDeviceName((RecentDeviceTable.RecentDevice) o1, (RecentDeviceTable.RecentDevice) o2);
    }
}
