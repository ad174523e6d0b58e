/*
 * Pairs an int key with an AvatarItem, writing the key as field 2 and the item as nested
 * parcelable field 3.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class KeyedHolder extends AbstractParcelable {
    /**
     * Android rebuilds instances through this IndexedCreator built with 11.
     */
    public static final Parcelable.Creator<KeyedHolder> CREATOR = new IndexedCreator(11);

    public final AvatarItem item;

    public final int key;

    public KeyedHolder(int key, AvatarItem item) {
        this.key = key;
        this.item = item;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.key);
        // The caller's flags go with the item into writeParcelable.
        ParcelWriter.writeParcelable(parcel, 3, this.item, flags);
        ParcelWriter.finishObject(parcel, start);
    }
}
