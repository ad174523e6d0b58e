/*
 * Pairs an int key with a ParcelFileDescriptor and writes them as fields 2 and 3 of one parcel
 * object.
 */
package app.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class DescriptorHolder extends AbstractParcelable {
    /**
     * Android rebuilds instances through this CREATOR, an IndexedCreator built with 13.
     */
    public static final Parcelable.Creator<DescriptorHolder> CREATOR = new IndexedCreator(13);

    public final ParcelFileDescriptor descriptor;

    public final int key;

    public DescriptorHolder(int key, ParcelFileDescriptor descriptor) {
        this.key = key;
        this.descriptor = descriptor;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.key);
        // Field 3 holds the descriptor as a nested parcelable, and the caller's write flags go
        // with it.
        ParcelWriter.writeParcelable(parcel, 3, this.descriptor, flags);
        ParcelWriter.finishObject(parcel, start);
    }
}
