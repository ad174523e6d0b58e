/*
 * Writes an int key and a name string as fields 2 and 3 of one parcel object, which
 * ParcelableCreators type 2 reads back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class KeyedName extends AbstractParcelable {
    /**
     * Type 2 reads field 2 as the key and field 3 as the name, and a missing field leaves 0 or
     * null.
     */
    public static final Parcelable.Creator<KeyedName> CREATOR = new ParcelableCreators(2);

    public final int key;

    public final String name;

    public KeyedName(int key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.key);
        ParcelWriter.writeString(parcel, 3, this.name);
        ParcelWriter.finishObject(parcel, start);
    }
}
