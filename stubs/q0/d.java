/*
 * Stand-in for the support library's accessibility node under the name this code uses: it fills
 * the androidx AccessibilityNodeInfoCompat it wraps.
 */
package q0;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class d {
    public final AccessibilityNodeInfoCompat node;
    /** The platform node inside. */
    public final AccessibilityNodeInfo a;

    public d(AccessibilityNodeInfoCompat node) {
        this.node = node;
        this.a = node.unwrap();
    }

    public void a(int action) {
        node.addAction(action);
    }

    public void b(AccessibilityNodeInfoCompat.AccessibilityActionCompat action) {
        node.addAction(action);
    }

    public void h(Rect boundsInParent) {
        node.setBoundsInParent(boundsInParent);
    }

    public void i(CharSequence className) {
        node.setClassName(className);
    }

    public void j(CharSequence contentDescription) {
        node.setContentDescription(contentDescription);
    }

    public void k(boolean enabled) {
        node.setEnabled(enabled);
    }

    public void q(boolean visibleToUser) {
        node.setVisibleToUser(visibleToUser);
    }
}
