package checks;

/** Whether a feature switch is on. */
public final class Flags {
    private Flags() {
    }

    public static boolean isEnabled(Object config) {
        return Boolean.TRUE.equals(config);
    }
}
