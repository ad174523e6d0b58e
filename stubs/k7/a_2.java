/*
 * Stand-in for Play services' parcel helper under its shrunk name: b writes a parcelable with the
 * presence marker (1, then the value; 0 for null).
 */
package k7;

import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 {
    private a_2() {
    }

    public static void b(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
