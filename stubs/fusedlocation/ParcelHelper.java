/*
 * Stand-in for Play services' parcel helper (not served on Maven Central).
 */
package fusedlocation;

import android.os.IBinder;
import android.os.Parcel;

public final class ParcelHelper {
    /** The flags a parcel is written with by default. */
    public static final int DEFAULT = 0;

    private ParcelHelper() {
    }

    /** Writes the callback's binder, which the service answers through. */
    public static void writeCallback(Parcel parcel, IBinder callback) {
        parcel.writeStrongBinder(callback);
    }
}
