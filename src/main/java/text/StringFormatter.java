package text;

/** Finishes a string that a caller has begun in a StringBuilder. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** The builder's text, then the value, then the suffix. */
    public static String concat(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String joinToString(StringBuilder builder, String value, String suffix) {
        return concat(builder, value, suffix);
    }

    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        return concat(builder, value, suffix);
    }

    public static String joinIntToString(int value, String suffix, StringBuilder builder) {
        return concat(builder, value, suffix);
    }
}
