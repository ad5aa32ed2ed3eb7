/*
 * Lets Android's Parcel machinery turn parceled data back into TransferHistoryTable.TransferRecord
 * objects and allocate typed arrays of them.
 */
package app.store.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds TransferHistoryTable.TransferRecord from a Parcel through its Parcel constructor.
 */
final   class KeyInfoCreator implements Parcelable.Creator<TransferHistoryTable.TransferRecord> {
    @Override
    public TransferHistoryTable.TransferRecord createFromParcel(Parcel parcel) {
        return new TransferHistoryTable.TransferRecord(parcel);
    }

    @Override
    public TransferHistoryTable.TransferRecord[] newArray(int i) {
        // Gives an array of i slots, all null, for the caller to fill.
        return new TransferHistoryTable.TransferRecord[i];
    }
}
