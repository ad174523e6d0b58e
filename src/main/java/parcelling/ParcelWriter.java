package parcelling;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes values into binder requests. */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** A presence flag (0 for null, 1 otherwise) followed by the value. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
