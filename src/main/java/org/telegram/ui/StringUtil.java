/*
 * Joins two strings; a null part shows up as the text "null", as Java string concatenation does.
 */
package org.telegram.ui;

/** String helpers. */
public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
