/*
 * Holds a boolean flag and a list for parceling; writeToParcel frames them as field 1 and field 2,
 * while reading goes through the shared ParcelableCreators built with 12.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import o6.AbstractParcelable;
import w7.ParcelWriter;

/** A flag (field 1) and a list of plain values (field 2); ParcelableCreators' default case reads it. */
public final class ResponseHandler extends AbstractParcelable {
    public static final Parcelable.Creator<ResponseHandler> CREATOR = new ParcelableCreators(12);

    public final List values;
    public final boolean flag;

    public ResponseHandler(List values, boolean flag) {
        this.values = values;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        // The flag travels as an int, 1 for true and 0 for false.
        parcel.writeInt(flag ? 1 : 0);
        ParcelWriter.writeList(parcel, 2, values);
        ParcelWriter.finishObject(parcel, start);
    }
}
