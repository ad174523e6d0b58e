/*
 * Writes a warning-level line to the Android log under the given tag.
 */
package logging;

import android.util.Log;

/** Tagged log lines. */
public final class Logger {
    private Logger() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
