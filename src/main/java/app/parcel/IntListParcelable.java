/*
 * Writes an int key as field 2 and a list as field 3 of one parcel object.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class IntListParcelable extends AbstractParcelable {
    /**
     * Android rebuilds instances through this IndexedCreator built with 10.
     */
    public static final Parcelable.Creator<IntListParcelable> CREATOR = new IndexedCreator(10);

    /**
     * This is declared as a raw List, though the constructor only accepts an ArrayList, and
     * writeTypedList sends it as field 3.
     */
    public final List items;

    public final int key;

    public IntListParcelable(int key, ArrayList items) {
        this.key = key;
        this.items = items;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.key);
        ParcelWriter.writeTypedList(parcel, 3, this.items);
        ParcelWriter.finishObject(parcel, start);
    }
}
