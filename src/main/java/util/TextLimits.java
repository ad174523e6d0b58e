package util;

/** Keeps texts within their length: truncate cuts at most characters, null stays null. */
public final class TextLimits {
    private TextLimits() {
    }

    public static String truncate(int max, String text) {
        if (text == null || text.length() <= max) {
            return text;
        }
        int end = max;
        if (Character.isHighSurrogate(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }
}
