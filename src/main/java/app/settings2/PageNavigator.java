package app.settings2;

/**
 * Opens a settings page from its row on the root screen: a new SettingsFragment showing that
 * page. Page rows carry the id PAGE_ROW_BASE + the page's ordinal.
 */
public final class PageNavigator implements ItemClickListener {
    public static final int PAGE_ROW_BASE = 8300;

    public final SettingsFragment fragment;

    public PageNavigator(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SettingsFragment from, SettingItem item) {
        SettingsFragment page = new SettingsFragment();
        page.currentCategory = SettingsPage.values()[item.type - PAGE_ROW_BASE];
        from.presentFragment(page);
    }
}
