package app.support;

/** Backslash escapes of Markdown text, as LinkScanner reads them. */
public final class Escaping {
    private static final String ESCAPABLE = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

    private Escaping() {
    }

    /** True when the character at index exists and is ASCII punctuation, which a backslash escapes. */
    public static boolean isEscapable(int index, CharSequence chars) {
        return index < chars.length() && ESCAPABLE.indexOf(chars.charAt(index)) >= 0;
    }
}
