package app.enums;

/** Maps result codes onto switch indexes. */
public final class AccountStatusMapper {
    private AccountStatusMapper() {
    }

    /** A credential check result (1 match, 2 no match, 3 unreadable) as 0, 1, 2; anything else -1. */
    public static int ordinal(int result) {
        return result >= 1 && result <= 3 ? result - 1 : -1;
    }
}
