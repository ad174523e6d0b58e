/*
 * Writes a single int as field 2 of one parcel object, and ParcelableCreators type 4 reads only
 * that id.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class SingleInt extends AbstractParcelable {
    public static final Parcelable.Creator<SingleInt> CREATOR = new ParcelableCreators(4);

    public final int value;

    public SingleInt(int value) {
        this.value = value;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // The value 4 given to the header matches the int written next.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.value);
        ParcelWriter.finishObject(parcel, start);
    }
}
