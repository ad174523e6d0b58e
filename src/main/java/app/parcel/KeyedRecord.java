/*
 * Pairs an int key with a nested RecordPayload, written as fields 2 and 3. ParcelableCreators type
 * 3 reads them back and rebuilds the payload with RecordPayload.CREATOR.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class KeyedRecord extends AbstractParcelable {
    public static final Parcelable.Creator<KeyedRecord> CREATOR = new ParcelableCreators(3);

    public final int key;

    public final RecordPayload payload;

    public KeyedRecord(int key, RecordPayload payload) {
        this.key = key;
        this.payload = payload;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.key);
        // If the payload is not a RecordPayload that RecordPayload.CREATOR can read, field 3 does
        // not round-trip.
        ParcelWriter.writeParcelable(parcel, 3, this.payload, flags);
        ParcelWriter.finishObject(parcel, start);
    }
}
