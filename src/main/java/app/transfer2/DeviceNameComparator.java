/*
 * Orders RecentDevice objects by display name using case-sensitive String.compareTo. It is a raw
 * Comparator, so an element of any other type fails with ClassCastException in compare.
 */
package app.transfer2;

import app.store.db.RecentDeviceTable;

import java.util.Comparator;

class DeviceNameComparator implements Comparator {
    final DeviceListTask owner;

    DeviceNameComparator(DeviceListTask owner) {
        this.owner = owner;
    }

    public int compareByName(RecentDeviceTable.RecentDevice lhs, RecentDeviceTable.RecentDevice rhs) {
        return lhs.getDisplayName().compareTo(rhs.getDisplayName());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByName((RecentDeviceTable.RecentDevice) o1, (RecentDeviceTable.RecentDevice) o2);
    }
}
