/*
 * Lets Android's Parcel machinery rebuild RecentDeviceTable.RecentDevice objects through their
 * Parcel constructor and allocate typed arrays of them.
 */
package app.store.db;

import android.os.Parcel;
import android.os.Parcelable;

final   class RecentDeviceCreator implements Parcelable.Creator<RecentDeviceTable.RecentDevice> {
    @Override
    public RecentDeviceTable.RecentDevice createFromParcel(Parcel parcel) {
        return new RecentDeviceTable.RecentDevice(parcel);
    }

    @Override
    public RecentDeviceTable.RecentDevice[] newArray(int i) {
        return new RecentDeviceTable.RecentDevice[i];
    }
}
