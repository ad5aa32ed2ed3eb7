package app.store.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds TransferTable.TransferRecord from a Parcel through its Parcel constructor.
 */
final   class KeyInfoCreator implements Parcelable.Creator<TransferTable.TransferRecord> {
    @Override
    public TransferTable.TransferRecord createFromParcel(Parcel parcel) {
        return new TransferTable.TransferRecord(parcel);
    }

    @Override
    public TransferTable.TransferRecord[] newArray(int i) {
        return new TransferTable.TransferRecord[i];
    }
}
