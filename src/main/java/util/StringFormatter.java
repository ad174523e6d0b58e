package util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** String and list helpers: joins, a builder finished with a value and a suffix, copies. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** A read-only copy, so later changes to the given list do not show through. */
    public static List copyOf(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }

    public static String concat(StringBuilder builder, Object value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /** The text less its last count characters. */
    public static String dropTail(String text, int count, int unused) {
        return text.substring(0, Math.max(0, text.length() - count));
    }

    /** value / divisor scaled into [offset, offset + factor]: (value / divisor) * factor + offset. */
    public static float scale(int value, float divisor, float factor, float offset) {
        return value / divisor * factor + offset;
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
