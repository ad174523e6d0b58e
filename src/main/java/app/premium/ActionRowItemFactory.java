package app.premium;

import org.telegram.ui.Components.ListItem;

/** Makes the Pro screens' status rows: a line of text that takes no taps (progress or attention). */
public final class ActionRowItemFactory {
    private ActionRowItemFactory() {
    }

    public static ListItem newItem(int id, CharSequence text) {
        ListItem item = ListItem.createRow(id, text);
        item.g = false;
        item.enabled = false;
        item.selectable = false;
        return item;
    }
}
