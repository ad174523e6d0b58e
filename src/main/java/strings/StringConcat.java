/*
 * Static helpers that join a prefix, a value and a suffix into a string, or append them to a
 * builder and return its text.
 */
package strings;

/** Small string-building helpers. */
public final class StringConcat {
    private StringConcat() {
    }

    /** prefix + id + suffix, in a builder to append to. */
    public static StringBuilder withLong(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Appends to the caller's builder and returns its whole text, so the builder keeps the added
     * text afterwards.
     */
    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendValue(Object value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }
}
