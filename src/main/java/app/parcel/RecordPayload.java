/*
 * Wraps a byte array for parceling: writeToParcel stores it as field 2 in an object frame, and
 * CREATOR walks the frame's fields, keeping field 2 and skipping others.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelReader;
import w7.ParcelWriter;

/** The bytes (field 2) of a KeyedRecord. */
public final class RecordPayload extends AbstractParcelable {
    public static final Parcelable.Creator<RecordPayload> CREATOR = new Parcelable.Creator<RecordPayload>() {
        @Override
        public RecordPayload createFromParcel(Parcel parcel) {
            int end = ParcelReader.readObjectHeader(parcel);
            // Stays null when the parcel carries no field 2, so data may be null after a read.
            byte[] data = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((char) header == 2) {
                    data = ParcelReader.readByteArray(parcel, header);
                } else {
                    ParcelReader.skipField(parcel, header);
                }
            }
            // Checks the final position against end once the loop is done, before the payload is
            // built.
            ParcelReader.checkEnd(parcel, end);
            return new RecordPayload(data);
        }

        @Override
        public RecordPayload[] newArray(int size) {
            return new RecordPayload[size];
        }
    };

    public final byte[] data;

    public RecordPayload(byte[] data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeByteArray(parcel, 2, data);
        ParcelWriter.finishObject(parcel, start);
    }
}
