package app.settings2;

import app.media.ItemFactory;

/**
 * The root settings screen (cache, a SettingsFragment) as its page rows see it: a tap on a page row
 * opens a new SettingsFragment showing that page, and SettingConditions read the page states.
 */
public final class PageNavigator implements ItemClickListener {
    public final Object cache;

    public PageNavigator(SettingsFragment fragment) {
        this.cache = fragment;
    }

    @Override
    public void onItemClick(SettingsFragment from, SettingItem item) {
        for (SettingsPage page : SettingsPage.values()) {
            if (ItemFactory.rowId(page) == item.type) {
                SettingsFragment pageFragment = new SettingsFragment();
                pageFragment.currentCategory = page;
                from.presentFragment(pageFragment);
                return;
            }
        }
    }
}
