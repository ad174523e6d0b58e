/*
 * Stand-in for the support library's accessibility actions under the name this code uses.
 */
package q0;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class c_2 {
    /** The click action. */
    public static final AccessibilityNodeInfoCompat.AccessibilityActionCompat c =
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK;

    private c_2() {
    }
}
