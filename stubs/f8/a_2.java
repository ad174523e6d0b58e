/*
 * STAND-IN for the Play services parcel helper (not on Maven Central under these names): b hands
 * a parcel back once its call is over.
 */
package f8;

import android.os.Parcel;

public class a_2 {
    public static void b(Parcel parcel) {
        parcel.recycle();
    }
}
