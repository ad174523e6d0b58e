package app.autolink;

/** Labels as they are shown: trimmed, and null when nothing is left. */
public final class DisplayNames {
    private DisplayNames() {
    }

    public static String normalize(String label) {
        if (label == null) {
            return null;
        }
        String trimmed = label.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
