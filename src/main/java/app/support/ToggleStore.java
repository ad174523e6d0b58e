/*
 * Reads and writes the compact chat list setting straight through Settings2, keeping no copy of
 * its own.
 */
package app.support;

import app.settings.Settings2;

/** The compact chat list switch (Settings2.compactChatList). */
public final class ToggleStore {
    private ToggleStore() {
    }

    public static boolean isEnabled() {
        return Settings2.compactChatList.getValue();
    }

    public static void setEnabled(boolean enabled) {
        Settings2.compactChatList.setValue(enabled);
    }
}
