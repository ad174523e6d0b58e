/* Stand-in for the support library's colour-list cache (ResourcesCompat): a per-thread TypedValue, the lists by key and id, and the lock. */
package f0;

import android.util.TypedValue;

import java.util.WeakHashMap;

public final class j_2 {
    public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();
    public static final WeakHashMap<i_2, android.util.SparseArray<h>> b = new WeakHashMap<>(0);
    public static final Object c = new Object();

    private j_2() {
    }
}
