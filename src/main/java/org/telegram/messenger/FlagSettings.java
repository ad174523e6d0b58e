package org.telegram.messenger;

/** On/off settings kept as bits of one number; isSet tells whether a bit is on. */
public final class FlagSettings {
    public static volatile int flags;

    private FlagSettings() {
    }

    public static boolean isSet(int flag) {
        return (flags & flag) != 0;
    }
}
