package app.text;

/** String helpers. */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** The text without its last endCount and first startCount characters. */
    public static String stripEnds(String text, int endCount, int startCount) {
        return text.substring(startCount, text.length() - endCount);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
