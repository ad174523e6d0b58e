/*
 * Stand-in for the app's shrunk RenderNode factory (it shares a package name with the media
 * compat library, which does not hold it): makes hardware render nodes, API 29 and up.
 */
package android.support.v4.media.session;

import android.graphics.RenderNode;
import android.os.Build;

public final class v_2 {
    private v_2() {
    }

    /** Fails where render nodes are not available. */
    public static void i() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            throw new UnsupportedOperationException("RenderNode needs API 29");
        }
    }

    public static RenderNode b() {
        return c(null);
    }

    public static RenderNode c(String name) {
        i();
        return new RenderNode(name);
    }
}
