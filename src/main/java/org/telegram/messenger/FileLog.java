/*
 * Sends the app's log lines to Android logcat under one tag, at error, warning or debug level. The
 * other names are aliases: the error-style ones end in an e overload and the debug-style ones in
 * d.
 */
package org.telegram.messenger;

import android.util.Log;

/**
 * The app's log: errors and debug lines go to logcat under one tag.
 */
public class FileLog {
    private static final String TAG = "tmessages";

    /**
     * The message is always the fixed word "error", so the detail is in the throwable's stack
     * trace.
     */
    public static void e(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static void e(String message) {
        // String.valueOf turns a null message into the text "null" rather than passing null on.
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable e) {
        Log.e(TAG, String.valueOf(message), e);
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void g(Throwable e) {
        e(e);
    }

    public static void g(String message) {
        e(message);
    }

    public static void error(Throwable e) {
        e(e);
    }

    public static void logError(Throwable e) {
        e(e);
    }

    public static void logException(Throwable e) {
        e(e);
    }

    public static void b(String message) {
        d(message);
    }

    public static void debug(String message) {
        d(message);
    }

    public static void logDebug(String message) {
        d(message);
    }

    public static void log(String message) {
        d(message);
    }
}
