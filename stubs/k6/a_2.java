/*
 * STAND-IN for Play services' connection result (play-services-base is not served on Maven
 * Central): a the error code (0 success), b the intent that can resolve the error; f is success.
 */
package k6;

import android.app.PendingIntent;

public class a_2 {
    public static final a_2 f = new a_2(0, null);

    public final int a;
    public final PendingIntent b;

    public a_2(int a, PendingIntent b) {
        this.a = a;
        this.b = b;
    }

    /** Whether the error can be resolved. */
    public boolean c() {
        return a != 0 && b != null;
    }
}
