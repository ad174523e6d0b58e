/*
 * Writes an int key and a boolean as fields 2 and 3 of one parcel object, with the boolean stored
 * as the int 1 or 0.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class KeyedToggle extends AbstractParcelable {
    /**
     * Android rebuilds instances through this IndexedCreator built with 16, and the layout is the
     * same as FlaggedKey's.
     */
    public static final Parcelable.Creator<KeyedToggle> CREATOR = new IndexedCreator(16);

    public final boolean enabled;

    public final int key;

    public KeyedToggle(int key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.key);
        ParcelWriter.writeHeader(parcel, 3, 4);
        // True becomes 1 and false becomes 0, under a header given 4 like the key's.
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.finishObject(parcel, start);
    }
}
