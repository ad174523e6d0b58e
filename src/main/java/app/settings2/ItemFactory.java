/*
 * Supplies the default settings row, a SettingsRow built with kind 1.
 */
package app.settings2;

public abstract class ItemFactory {
    public static SettingsRow createDefault() {
        return new SettingsRow(1);
    }
}
