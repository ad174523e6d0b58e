package logging;

import android.util.Log;

/** Writes one line to the app log under a tag. */
public final class LogWriter {
    private LogWriter() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
