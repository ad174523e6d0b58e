/*
 * Pairs a SettingItem and its index, both fixed, with the title, summary, subtitle and checked
 * state shown for that row, which can change.
 */
package app.settings2;

/**
 * Row state for a setting item.
 */
public final class CellSpec {
    public final SettingItem item;
    public final int index;
    public CharSequence title;
    public CharSequence summary;
    public CharSequence subtitle;
    public boolean checked;

    public CellSpec(SettingItem item, int index) {
        this.item = item;
        this.index = index;
    }
}
