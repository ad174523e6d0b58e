/*
 * Writes an int key and two booleans as fields 2, 3 and 4 of one parcel object, with each value
 * taking a 4-byte int slot.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class DualFlags extends AbstractParcelable {
    /**
     * Android rebuilds instances through this IndexedCreator built with 15, so whatever reads this
     * object has to expect ids 2 to 4.
     */
    public static final Parcelable.Creator<DualFlags> CREATOR = new IndexedCreator(15);

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final int key;

    public DualFlags(int key, boolean firstFlag, boolean secondFlag) {
        this.key = key;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.key);
        ParcelWriter.writeHeader(parcel, 3, 4);
        // A boolean goes out as 1 for true and 0 for false, so each flag takes a whole int under
        // its own header.
        parcel.writeInt(this.firstFlag ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.secondFlag ? 1 : 0);
        ParcelWriter.finishObject(parcel, start);
    }
}
