/*
 * Wraps one string for parceling: writeToParcel writes it as field 1 inside an object frame, and
 * CREATOR reads the frame back, keeping field 1 and passing any other field to skipField.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import o6.AbstractParcelable;
import w7.ParcelReader;
import w7.ParcelWriter;

/** A text value (field 1) that a ConversationInfo or a ChatFragment carries. */
public final class ResultValue extends AbstractParcelable {
    public static final Parcelable.Creator<ResultValue> CREATOR = new Parcelable.Creator<ResultValue>() {
        @Override
        public ResultValue createFromParcel(Parcel parcel) {
            int end = ParcelReader.readObjectHeader(parcel);
            // Stays null unless the parcel holds field 1, so a frame with only other fields yields
            // a ResultValue whose value is null.
            String value = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // Compares the header's low 16 bits, taken by the (char) cast, with the id 1 that
                // writeToParcel uses.
                if ((char) header == 1) {
                    value = ParcelReader.readString(parcel, header);
                } else {
                    ParcelReader.skipField(parcel, header);
                }
            }
            ParcelReader.checkEnd(parcel, end);
            return new ResultValue(value);
        }

        @Override
        public ResultValue[] newArray(int size) {
            return new ResultValue[size];
        }
    };

    public final String value;

    public ResultValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, value);
        ParcelWriter.finishObject(parcel, start);
    }
}
