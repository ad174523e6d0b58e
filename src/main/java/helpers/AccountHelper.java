/*
 * A static null check for arguments.
 */
package helpers;

/** Argument checks. */
public final class AccountHelper {
    private AccountHelper() {
    }

    /**
     * Returns value unchanged so a call can check and assign at once; null throws with message.
     */
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
