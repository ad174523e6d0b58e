/*
 * Wraps the Rect constructor so callers build a rectangle in one call.
 */
package layout;

import android.graphics.Rect;

/** Makes Rects. */
public final class RectFactory {
    public static Rect create(int left, int top, int right, int bottom) {
        return new Rect(left, top, right, bottom);
    }
}
