/*
 * Writes an int key, a long timestamp and a list as fields 2, 3 and 4. ParcelableCreators type 7
 * reads the list back with TitledTimestamp.CREATOR.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import o6.AbstractParcelable;
import w7.ParcelWriter;

public final class TimedList extends AbstractParcelable {
    public static final Parcelable.Creator<TimedList> CREATOR = new ParcelableCreators(7);

    public final long timestamp;

    /**
     * Only TitledTimestamp items round-trip, since that is the creator the type 7 reader uses for
     * field 4.
     */
    public final List entries;

    public final int key;

    public TimedList(int key, long timestamp, ArrayList entries) {
        this.key = key;
        this.timestamp = timestamp;
        this.entries = entries;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.key);
        // The header gets 8 here, against 4 for the int field, matching the long written next.
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.writeTypedList(parcel, 4, this.entries);
        ParcelWriter.finishObject(parcel, start);
    }
}
