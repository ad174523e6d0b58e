/*
 * Stand-in for androidx's ViewCompat static state under the app's shrunk name: the per-view map that
 * the callers read before a ViewCompat call (reading it only loads the class).
 */
package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewAccessibilityUtils {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    private ViewAccessibilityUtils() {
    }
}
