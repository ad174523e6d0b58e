/*
 * Stand-in for androidx's ViewCompat under the app's shrunk name: only its per-view map of
 * properties, which the app reads so that the class is set up.
 */
package p0;

import java.util.WeakHashMap;

public final class i0_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private i0_2() {
    }
}
