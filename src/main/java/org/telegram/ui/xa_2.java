package org.telegram.ui;

/** Short-named string helpers that the code calls (concatenation and builders). */
public class xa_2 {

    /** Concatenates a prefix and a value. */
    public static String o(String prefix, Object value) {
        return prefix + value;
    }

    /** A builder holding the value followed by the separator, for the caller to append to. */
    public static StringBuilder q(Object value, String separator) {
        StringBuilder sb = new StringBuilder();
        sb.append(value);
        sb.append(separator);
        return sb;
    }

    /** Concatenates a value and a suffix. */
    public static String z(Object value, String suffix) {
        return value + suffix;
    }
}
