package app.text;

/** String joins of the lock and vault code. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String concat(String first, String middle, String last) {
        return first + middle + last;
    }

    /** The prefix followed by the value, e.g. (42, "chat_") gives "chat_42". */
    public static String concat(long value, String prefix) {
        return prefix + value;
    }

    public static String format(long value, String prefix) {
        return prefix + value;
    }

    /** The value followed by the separator, e.g. (7, "/") gives "7/". */
    public static String join(int value, String separator) {
        return value + separator;
    }

    public static String join(String first, String separator, String last) {
        return first + separator + last;
    }
}
