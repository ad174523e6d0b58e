package dimens;

import app.cyrimex.PageItem;

import org.telegram.messenger.AndroidUtilities;

/** Block measures of the page editor. */
public final class DimensUtils {
    /** The start-side indent of a block: 16dp per list level (PageItem.count), none outside lists. */
    public static int extraFor(PageItem item) {
        return item == null || item.count <= 0 ? 0 : AndroidUtilities.dp(16) * item.count;
    }
}
