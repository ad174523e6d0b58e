package org.telegram.messenger;

/**
 * Lite mode (short name): the battery level that BackgroundTask 28 reads (k, -1 while unknown; l when
 * it was read; m whether a read is pending) and d, which applies power saving from that level.
 */
public class bc_2 {
    public static volatile int k = -1;
    public static volatile long l;
    public static volatile boolean m;
    /** Whether power saving is on: battery at or below 15 %. */
    public static volatile boolean powerSaving;

    /** The lite-mode features that are on, one bit each; all are on until a setting turns one off. */
    public static volatile int enabledFlags = ~0;

    /** Whether the feature (a flag bit) is on: it is set and power saving is off. */
    public static boolean e(int flag) {
        return (enabledFlags & flag) != 0 && !powerSaving;
    }

    /** Sets power saving from the last level and tells observers when it changed (or when forced). */
    public static void d(boolean force) {
        boolean saving = k >= 0 && k <= 15;
        if (saving != powerSaving || force) {
            powerSaving = saving;
            NotificationCenter.e().k(NotificationCenter.updateInterfaces);
        }
    }
}
