/*
 * Writes start and end ints as fields 2 and 3 of one parcel object, which ParcelableCreators type
 * 6 reads back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class RangeInts extends AbstractParcelable {
    public static final Parcelable.Creator<RangeInts> CREATOR = new ParcelableCreators(6);

    public final int start;

    public final int end;

    public RangeInts(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // This is the value beginObject returned, which finishObject needs to close the object. It
        // is named objectStart because start is already a field.
        int objectStart = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.start);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.end);
        ParcelWriter.finishObject(parcel, objectStart);
    }
}
