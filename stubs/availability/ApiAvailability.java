/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the version of Play services on the device; there are none here, so 0.
 */
package availability;

import android.content.Context;

public final class ApiAvailability {
    private ApiAvailability() {
    }

    public static int getAvailabilityCode(Context context) {
        return 0;
    }
}
