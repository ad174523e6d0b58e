package org.telegram.messenger;

/** Build-time switches. a is the short name of DEBUG_VERSION. */
public class BuildVars {
    public static boolean DEBUG_VERSION = false;
    public static boolean a = DEBUG_VERSION;
    public static boolean debugBuild = DEBUG_VERSION;
    public static boolean debugEnabled = DEBUG_VERSION;
    public static boolean LOGS_ENABLED = DEBUG_VERSION;
    public static boolean loggingEnabled = LOGS_ENABLED;
    public static boolean noScopedStorage = false;
}
