package app.common;

import java.util.Objects;

/** Null-safe checks used by generated equals and argument checks. */
public final class AccountHelper {
    private AccountHelper() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
