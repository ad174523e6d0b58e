package shortcuts;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

/** Short list and size helpers of the rich-message layout. */
public final class Shortcuts {
    private Shortcuts() {
    }

    /** Removes and returns the item offset places from the end (1 = the last). */
    public static Object removeFromEnd(int offset, ArrayList list) {
        return app.callback.AndroidUtils.removeFromEnd(offset, list);
    }

    /** base plus what a padding holds beyond insetDp: the part of a bottom padding past the inset. */
    public static int dpOffset(float insetDp, int padding, int base) {
        return base + padding - AndroidUtilities.dp(insetDp);
    }
}
