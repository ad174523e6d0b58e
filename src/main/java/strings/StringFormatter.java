package strings;

/** Starts a string builder with a given text, to append to. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
