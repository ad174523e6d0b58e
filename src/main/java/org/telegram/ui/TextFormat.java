package org.telegram.ui;

/** Joins label parts. */
public final class TextFormat {
    private TextFormat() {
    }

    /** A builder holding text followed by the separator, for the next part to be appended to. */
    public static StringBuilder appendSeparator(CharSequence text, String separator) {
        return new StringBuilder(text).append(separator);
    }
}
