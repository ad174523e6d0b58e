package app.media;

import app.settings2.PageNavigator;
import app.settings2.SettingItem;
import app.settings2.SettingsPage;
import app.settings2.TextSupplier;

/** Rows of the root settings screen that open a page. */
public final class ItemFactory {
    private ItemFactory() {
    }

    /** A text row with the page's icon and colour; a tap opens the page through navigator. */
    public static SettingItem pageItem(SettingsPage page, TextSupplier label, int icon, int colour,
            PageNavigator navigator) {
        SettingItem item = SettingItem.createTextItem(PageNavigator.PAGE_ROW_BASE + page.ordinal(), label);
        item.columns = icon;
        item.height = colour;
        item.clickListener = navigator;
        return item;
    }
}
