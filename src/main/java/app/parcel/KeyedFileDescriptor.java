/*
 * Pairs an int key with a ParcelFileDescriptor, written as field 2 and nested field 3 of one
 * parcel object. The steps match DescriptorHolder's, and only the creator index differs (12
 * against 13).
 */
package app.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class KeyedFileDescriptor extends AbstractParcelable {
    public static final Parcelable.Creator<KeyedFileDescriptor> CREATOR = new IndexedCreator(12);

    public final ParcelFileDescriptor descriptor;

    public final int key;

    public KeyedFileDescriptor(int key, ParcelFileDescriptor descriptor) {
        this.key = key;
        this.descriptor = descriptor;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.key);
        // The caller's flags go into writeParcelable together with the descriptor.
        ParcelWriter.writeParcelable(parcel, 3, this.descriptor, flags);
        ParcelWriter.finishObject(parcel, start);
    }
}
