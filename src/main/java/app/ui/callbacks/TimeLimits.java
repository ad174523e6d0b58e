package app.ui.callbacks;

/** How long an item stays shown after its date. */
public final class TimeLimits {
    private TimeLimits() {
    }

    /** The limit in seconds for an item of this lifetime; at least minimum. */
    public static int resolve(int account, int duration, int minimum) {
        return Math.max(duration, minimum);
    }
}
