package app.validation;

/** Argument preconditions. */
public final class Checks {
    private Checks() {
    }

    /** Throws IllegalArgumentException with the message when the value is null or empty. */
    public static void checkNotEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }
}
