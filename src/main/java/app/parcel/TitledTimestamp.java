/*
 * Holds a timestamp, title and text, written as string fields 2 and 3 and long field 4.
 * ParcelableCreators type 1 reads them back, and type 7 uses them as TimedList entries.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class TitledTimestamp extends AbstractParcelable {
    public static final Parcelable.Creator<TitledTimestamp> CREATOR = new ParcelableCreators(1);

    public final long timestamp;

    public final String title;

    public final String text;

    public TitledTimestamp(long timestamp, String title, String text) {
        this.title = title;
        this.text = text;
        this.timestamp = timestamp;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        // The strings are written first even though the constructor takes the timestamp first,
        // because field ids, not write order, decide what the reader assigns.
        ParcelWriter.writeString(parcel, 2, this.title);
        ParcelWriter.writeString(parcel, 3, this.text);
        ParcelWriter.writeHeader(parcel, 4, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.finishObject(parcel, start);
    }
}
