package app.support;

import app.settings.Settings2;

/** Whether the contacts and calls tabs show in the tab bar. */
public final class TabsVisibility {
    private TabsVisibility() {
    }

    public static void setVisible(boolean visible) {
        Settings2.showContactsAndCallsTabs.setValue(visible);
    }
}
