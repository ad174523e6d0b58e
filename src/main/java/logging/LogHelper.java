package logging;

import org.telegram.messenger.FileLog;

/** Finishes a log line with a number and writes it to the app's log. */
public final class LogHelper {
    private LogHelper() {
    }

    public static void appendAndLog(int value, StringBuilder builder) {
        FileLog.d(builder.append(value).toString());
    }
}
