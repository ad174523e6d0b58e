/*
 * Pairs a theme provider with a mutable list of reaction rows; nothing here fills, reads or
 * renders that list.
 */
package reactions;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The reactions of a message, one row each. */
public class ReactionListHost {
    public final ThemeResourceProvider resourceProvider;
    public final ArrayList<ReactionListItem> items = new ArrayList<>();

    public ReactionListHost(ThemeResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }
}
