package app.metrics;

/** Size steps of the app's text: resolve gives a step's scale against the standard size, 16. */
public final class Metrics {
    public static final int STANDARD_SIZE = 16;

    private Metrics() {
    }

    public static float resolve(int size) {
        return size / (float) STANDARD_SIZE;
    }
}
