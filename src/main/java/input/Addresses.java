package input;

/** Names typed for imported items: normalize trims them and joins runs of spaces; a valid one has 1 to 80 characters. */
public final class Addresses {
    public static final int MAX_LENGTH = 80;

    private Addresses() {
    }

    public static String normalize(CharSequence text) {
        return text == null ? "" : text.toString().trim().replaceAll("\\s+", " ");
    }

    public static boolean isValid(String name) {
        return name != null && !name.isEmpty() && name.length() <= MAX_LENGTH;
    }
}
