package org.telegram.messenger;

/** Short name under which part of the code calls AppConfig, with some settings of its own. */
public class hy extends AppConfig {
    public static boolean C;
    public static boolean x;
    public static String s = "";
    public static String h = "";

    public static void t() {
        loadConfig();
    }

    public static void y() {
        saveConfig();
    }

    public static int o() {
        return getDevicePerformanceClass();
    }

    public static boolean c() {
        return animationsEnabled();
    }
}
