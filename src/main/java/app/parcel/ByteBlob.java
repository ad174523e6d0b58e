/*
 * Holds two ints and a byte array, and writes them as one tagged-field parcel object that
 * ParcelableCreators type 5 reads back into a ByteBlob.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class ByteBlob extends AbstractParcelable {
    /**
     * Type 5 picks the ByteBlob branch of ParcelableCreators, which maps field 1 to firstValue,
     * field 2 to secondValue and field 3 to bytes.
     */
    public static final Parcelable.Creator<ByteBlob> CREATOR = new ParcelableCreators(5);

    public final byte[] bytes;

    public final int firstValue;

    public final int secondValue;

    public ByteBlob(int firstValue, int secondValue, byte[] bytes) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.bytes = bytes;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Ids here start at 1, so changing one means changing the matching test in the type 5
        // branch.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.firstValue);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.secondValue);
        ParcelWriter.writeByteArray(parcel, 3, this.bytes);
        ParcelWriter.finishObject(parcel, start);
    }
}
