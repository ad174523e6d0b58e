/*
 * Stand-in for androidx's ViewCompat state under the app's shrunk name: the animators started on
 * views, kept weakly by view.
 */
package p0;

import java.util.WeakHashMap;

public final class i0_2 {
    public static final WeakHashMap a = new WeakHashMap();

    private i0_2() {
    }
}
