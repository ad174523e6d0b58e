package geometry;

import org.telegram.messenger.AndroidUtilities;

/** Edges of laid-out views. */
public final class LayoutMath {
    private LayoutMath() {
    }

    /** The end edge moved marginDp in from end, but never before start. */
    public static int endWithMargin(float marginDp, int end, int start) {
        return Math.max(start, end - AndroidUtilities.dp(marginDp));
    }
}
