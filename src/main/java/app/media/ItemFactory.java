package app.media;

import app.settings2.PageNavigator;
import app.settings2.SettingCondition;
import app.settings2.SettingItem;
import app.settings2.SettingsPage;
import app.settings2.TextSupplier;

/** Rows of the root settings screen that open a page. */
public final class ItemFactory {
    private ItemFactory() {
    }

    /**
     * A text row with the page's icon and colour; a tap opens the page through navigator. Its id and
     * key are those PageSettings registers for the page ("page" + key, e.g. pageMedia 8407).
     */
    public static SettingItem pageItem(SettingsPage page, TextSupplier label, int icon, int colour,
            PageNavigator navigator) {
        SettingItem item = SettingItem.createTextItem(rowId(page), label);
        item.key = "page" + Character.toUpperCase(page.key.charAt(0)) + page.key.substring(1);
        item.columns = icon;
        item.height = colour;
        item.clickListener = navigator;
        // Shown while the page shows any row, active while one of them is, badged while one is new.
        item.visibleCheck = new SettingCondition(navigator, page, 0);
        item.activeCheck = new SettingCondition(navigator, page, 1);
        item.view = new SettingCondition(navigator, page, 2);
        return item;
    }

    public static int rowId(SettingsPage page) {
        switch (page.ordinal()) {
            case 0:
                return 8201;
            case 1:
                return 8206;
            case 2:
                return 8207;
            default:
                return page.ordinal() + 8398;
        }
    }
}
