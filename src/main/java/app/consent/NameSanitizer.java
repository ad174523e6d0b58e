package app.consent;

import java.util.regex.Pattern;

/**
 * Telemetry name sanitization — strictly ASCII, single-pass regex.
 */
public abstract class NameSanitizer {
    /**
     * The first character is from [a-z0-9], followed by up to 63 more. matches() requires the
     * whole string to fit, so the limit is 64 characters.
     */
    public static final Pattern namePattern = Pattern.compile("[a-z0-9][a-z0-9_.-]{0,63}");

    static {
        // The compiled pattern is not kept.
        Pattern.compile("[A-Z0-9][A-Z0-9_]*");
    }

    /**
     * Maps a SQLite result code to its name; a negative code gives {@code unknown}.
     */
    public static String sqliteCodeName(int code) {
        if (code < 0) return "unknown";
        // A non-negative code becomes sqlite_<code>, for example 5 gives sqlite_5. That always
        // passes the pattern.
        return validOrUnknown("sqlite_" + code);
    }

    /**
     * @return true if the name passes the telemetry gate (≤64 chars,
     * starts `[a-z0-9]`, rest `[a-z0-9_.-]`).
     */
    public static boolean isValid(String name) {
        return name != null && namePattern.matcher(name).matches();
    }

    /**
     * @return the name if it passes the gate; else the literal "unknown"
     * sentinel (not null).
     **/
    public static String validOrUnknown(String value) {
        return isValid(value) ? value : "unknown";
    }

    /**
     * This returns null instead of the unknown sentinel, so callers can test for an unusable name.
     */
    public static String validOrNull(String value) {
        return isValid(value) ? value : null;
    }

    /**
     * Maps an HTTP status to its name. A status outside 100..599 yields {@code unknown}.
     */
    public static String httpStatusName(int status) {
        return status >= 100 && status <= 599 ? StringConcat.prefixed(status, "http_") : "unknown";
    }
}
