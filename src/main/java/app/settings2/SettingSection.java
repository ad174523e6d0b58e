/*
 * Groups SettingItem rows under a numbered category. The constructor creates a style-1 header item
 * with id times 100 (section 3 gives 300) as the first entry, so items is never empty and index 0
 * is the header. addItem appends rows and points each one back at this section.
 */
package app.settings2;

import app.autolink.StringRef;

import java.util.ArrayList;

/**
 * Settings category wrapper.
 */
public final class SettingSection {
    public final ArrayList<SettingItem> items = new ArrayList<>();
    public final int id;
    public int position;
    public SettingsItem listener;
    public EnabledCheck enabledCheck;

    public SettingSection(int id, StringRef title) {
        this.id = id;
        SettingItem item = new SettingItem(id * 100, 1);
        item.title = title;
        item.section = this;
        items.add(item);
    }

    public final void addItem(SettingItem item) {
        item.section = this;
        items.add(item);
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setListener(SettingsItem listener) {
        this.listener = listener;
    }
}
