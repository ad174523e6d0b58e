/*
 * Writes two ints as fields 2 and 3 of one parcel object, each under a header given 4.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class IntPairParcelable extends AbstractParcelable {
    /**
     * This is built with 9 for IndexedCreator, while the ParcelableCreators instance built with 9
     * yields ColorScheme, so the two numberings are separate.
     */
    public static final Parcelable.Creator<IntPairParcelable> CREATOR = new IndexedCreator(9);

    public final int first;

    public final int second;

    public IntPairParcelable(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.first);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.second);
        ParcelWriter.finishObject(parcel, start);
    }
}
