package util;

/** Null checks of values that must be there. */
public final class AccountHelper {
    private AccountHelper() {
    }

    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
