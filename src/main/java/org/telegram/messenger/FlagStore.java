package org.telegram.messenger;

/** A bit set of app switches, kept in the global main settings. */
public final class FlagStore {
    private static int flags;
    private static boolean loaded;

    private FlagStore() {
    }

    /** The switches; load reads them from the settings first when they were not read yet. */
    public static synchronized int getFlags(boolean load) {
        if (load && !loaded) {
            flags = MessagesController.getGlobalMainSettings().getInt("app_flags", 0);
            loaded = true;
        }
        return flags;
    }

    /** Sets or clears the flag bits and saves them. */
    public static synchronized void setFlag(int flag, boolean value) {
        int current = getFlags(true);
        flags = value ? current | flag : current & ~flag;
        MessagesController.getGlobalMainSettings().edit().putInt("app_flags", flags).apply();
    }
}
