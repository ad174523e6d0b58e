/*
 * Decides whether a setting is enabled from the category data a SettingsFragment keeps for one
 * page, with mode choosing which test applies.
 */
package app.settings2;

public final class SettingCondition implements EnabledCheck {

    public final SettingsPage page;

    // 0: category count != 0
    // 1: category count == 2
    // otherwise: categoryStates[page][1] != 0
    public final int mode;
    /**
     * Its cache is cast to SettingsFragment on every check, so any other type there throws
     * ClassCastException.
     */
    public final PageNavigator host;

    public SettingCondition(PageNavigator host, SettingsPage page, int mode) {
        this.mode = mode;
        this.host = host;
        this.page = page;
    }

    @Override
    public final boolean isEnabled() {
        switch(this.mode) {
            case 0:
                return ((SettingsFragment)this.host.cache).getCategoryCount(this.page) != 0;
            case 1:
                return ((SettingsFragment)this.host.cache).getCategoryCount(this.page) == 2;
            default:
                // A page with no entry gives false; an entry needs at least two elements or the
                // index throws.
                int[] states = (int[])((SettingsFragment)this.host.cache).categoryStates.get(this.page);
                return states != null && states[1] != 0;
        }
    }
}
