/*
 * Writes an int key as field 2 and a label string as field 3 of one parcel object.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class KeyedLabel extends AbstractParcelable {
    /**
     * This has the same layout as KeyedName, but it is rebuilt by an IndexedCreator built with 17
     * rather than by ParcelableCreators type 2.
     */
    public static final Parcelable.Creator<KeyedLabel> CREATOR = new IndexedCreator(17);

    public final String label;

    public final int key;

    public KeyedLabel(int key, String label) {
        this.key = key;
        this.label = label;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.key);
        // writeString writes the field itself, so no separate writeHeader call comes before it.
        ParcelWriter.writeString(parcel, 3, this.label);
        ParcelWriter.finishObject(parcel, start);
    }
}
