package util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** List helpers of the consent records. */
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
}
