/*
 * Stand-in for androidx's WindowInsetsCompat under the app's shrunk name: wraps the served
 * androidx.core.view.WindowInsetsCompat; a holds the per-type queries, b is the consumed insets.
 */
package p0;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public class k1 {
    public static final k1 b = new k1(WindowInsetsCompat.CONSUMED);

    public final Impl a;

    public k1(WindowInsetsCompat insets) {
        this.a = new Impl(insets);
    }

    /** The top system window inset. */
    public int d() {
        return a.insets.getSystemWindowInsetTop();
    }

    /** The bottom system window inset. */
    public int a() {
        return a.insets.getSystemWindowInsetBottom();
    }

    /** The queries of one set of insets by type mask. */
    public static final class Impl {
        public final WindowInsetsCompat insets;

        Impl(WindowInsetsCompat insets) {
            this.insets = insets;
        }

        /** The insets of the types, as they are now visible. */
        public Insets f(int typeMask) {
            return insets.getInsets(typeMask);
        }

        /** The insets of the types whether or not they are visible. */
        public Insets g(int typeMask) {
            return insets.getInsetsIgnoringVisibility(typeMask);
        }

        /** These insets with each edge reduced by the given amount. */
        public k1 m(int left, int top, int right, int bottom) {
            return new k1(insets.inset(left, top, right, bottom));
        }
    }
}
