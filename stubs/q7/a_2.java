/*
 * STAND-IN for a Play services parcel helper under the app's shrunk name (not served on Maven
 * Central): a its format version; b writes a parcelable, led by 1, or 0 for none.
 */
package q7;

import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 {
    public static final int a = 1;

    public static void b(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
