package mapping;

/** The codes 1 to count of a status family, in order. */
public final class AccountStatusMapper {
    private AccountStatusMapper() {
    }

    public static int[] ordinals(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
