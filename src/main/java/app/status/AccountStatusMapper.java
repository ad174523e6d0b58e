package app.status;

/**
 * The app's int-coded enums: codes count from 1, and each mapper gives a code's zero-based index
 * (so a switch on it reads cases 0, 1, ...).
 */
public final class AccountStatusMapper {

    private AccountStatusMapper() {
    }

    public static int ordinal(int code) {
        return code - 1;
    }

    public static int mapCode(int code) {
        return code - 1;
    }

    public static int toIndex(int code) {
        return code - 1;
    }

    public static int map(int code) {
        return code - 1;
    }

    public static int mapStatus(int code) {
        return code - 1;
    }

    public static int c(int code) {
        return code - 1;
    }

    /** The codes 1 to count. */
    public static int[] ordinals(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    /** The code as an object, for hashing. */
    public static Integer boxed(int code) {
        return Integer.valueOf(code);
    }

    /** The codes 1 to count, as the code's enum lists them. */
    public static int[] values(int count) {
        return ordinals(count);
    }

    public static int ordinalOf(int code) {
        return code - 1;
    }

    public static int categoryOf(int code) {
        return code - 1;
    }

    public static int classify(int code) {
        return code - 1;
    }

    public static int indexOf(int code) {
        return code - 1;
    }

    public static int[] valuesOf(int count) {
        return ordinals(count);
    }
}
