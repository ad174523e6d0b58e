/*
 * Callback given the fragment and the clicked item; SettingItem keeps one for clicks and one for
 * long clicks.
 */
package app.settings2;

public interface ItemClickListener {
    void onItemClick(SettingsFragment fragment, SettingItem item);
}
