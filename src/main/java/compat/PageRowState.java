package compat;

/** Text that goes into a notification: at most 5120 characters of it are kept. */
public final class PageRowState {
    public static final int MAX_LENGTH = 5120;

    private PageRowState() {
    }

    public static CharSequence normalizeText(CharSequence text) {
        if (text == null || text.length() <= MAX_LENGTH) {
            return text;
        }
        return text.subSequence(0, MAX_LENGTH);
    }
}
