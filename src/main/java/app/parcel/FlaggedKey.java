/*
 * Writes an int key and a boolean flag as fields 2 and 3 of one parcel object, with the flag
 * stored as the int 1 or 0.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class FlaggedKey extends AbstractParcelable {
    /**
     * Android rebuilds instances through this IndexedCreator built with 14.
     */
    public static final Parcelable.Creator<FlaggedKey> CREATOR = new IndexedCreator(14);

    public final boolean flag;

    public final int key;

    public FlaggedKey(int key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Both headers get 4, the width of the int written after each one.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.key);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        ParcelWriter.finishObject(parcel, start);
    }
}
