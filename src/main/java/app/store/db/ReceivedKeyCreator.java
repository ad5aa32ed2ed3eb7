/*
 * Implements Parcelable.Creator for ReceivedKey: createFromParcel reads one key from the parcel
 * and newArray returns an array of the requested length with every slot null.
 */
package app.store.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ReceivedKey from a Parcel through its protected Parcel constructor, in the same
 * package.
 */
final   class ReceivedKeyCreator implements Parcelable.Creator<ReceivedKeyTable.ReceivedKey> {
    @Override
    public ReceivedKeyTable.ReceivedKey createFromParcel(Parcel parcel) {
        return new ReceivedKeyTable.ReceivedKey(parcel);
    }

    @Override
    public ReceivedKeyTable.ReceivedKey[] newArray(int i) {
        return new ReceivedKeyTable.ReceivedKey[i];
    }
}
