package app.settings2;

import app.media.ItemFactory;

/** Opens a settings page from its row on the root screen: a new SettingsFragment showing that page. */
public final class PageNavigator implements ItemClickListener {
    public final SettingsFragment fragment;

    public PageNavigator(SettingsFragment fragment) {
        this.fragment = fragment;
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
