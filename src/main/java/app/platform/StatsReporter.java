package app.platform;

/** Audio sample helpers. */
public final class StatsReporter {
    private StatsReporter() {
    }

    /** Two samples mixed into one, their average. */
    public static short mix(short left, short right) {
        return (short) ((left + right) / 2);
    }
}
