package app.layout;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** Places a screen's floating panels and list around its insets. */
public final class LayoutHelper {
    private LayoutHelper() {
    }

    /** Where the first panel under the top inset starts: the same 7 dp gap that separates panels. */
    public static int adjustTop(int insetTop) {
        return insetTop + AndroidUtilities.dp(7.0f);
    }

    /**
     * Pads the list so its content starts below the top inset and the panels (gapTop) and ends
     * above the bottom inset and what floats over it (gapBottom); it still scrolls under them.
     */
    public static void applyMargins(View list, int insetTop, int insetBottom, int gapTop, int gapBottom) {
        if (list == null) {
            return;
        }
        int top = insetTop + gapTop;
        int bottom = insetBottom + gapBottom;
        if (list.getPaddingTop() != top || list.getPaddingBottom() != bottom) {
            list.setPadding(list.getPaddingLeft(), top, list.getPaddingRight(), bottom);
        }
        if (list instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) list).setClipToPadding(false);
        }
    }
}
