/*
 * Orders devices by last transfer time, newest first. For times 500 and 200, compare returns -1
 * and places 500 ahead. Equal times return 0, and because Collections.sort is stable, such devices
 * keep their table order.
 */
package app.transfer2;

import app.store.db.RecentDeviceTable;

import java.util.Comparator;

class DeviceStrengthComparator implements Comparator {
    final DeviceListTask owner;

    DeviceStrengthComparator(DeviceListTask owner) {
        this.owner = owner;
    }

    public int compareByStrength(RecentDeviceTable.RecentDevice lhs, RecentDeviceTable.RecentDevice rhs) {
        if (lhs.getLastTransferTime() == rhs.getLastTransferTime()) {
            return 0;
        } else if (lhs.getLastTransferTime() > rhs.getLastTransferTime()) {
            return -1;
        } else {
            return 1;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByStrength((RecentDeviceTable.RecentDevice) o1, (RecentDeviceTable.RecentDevice) o2);
    }
}
