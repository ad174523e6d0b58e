package app.consent;

/** String joining of the telemetry names. */
public final class StringConcat {
    private StringConcat() {
    }

    /** The number after the prefix, as in "http_404". */
    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }
}
