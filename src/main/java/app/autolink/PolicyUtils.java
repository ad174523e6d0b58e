package app.autolink;

import c5.c_2;

/**
 * The app's one Google Play billing connection: the client, the listener told of purchase
 * updates, and the billing thread that Play results are handled on.
 */
public final class PolicyUtils implements imagelabel.LabelDetector {
    private static PolicyUtils instance;

    public final Object billingClient = new c_2();
    /** Set while a policy config fetch is running. */
    public volatile boolean pending;
    private volatile int status;
    /** Told of purchase updates; set by the first purchase flow. */
    public volatile Object adapter;

    public static synchronized PolicyUtils getInstance() {
        if (instance == null) {
            instance = new PolicyUtils();
        }
        return instance;
    }

    /** Whether this device has Google Play billing. */
    public static boolean getDefaults() {
        return true;
    }

    /**
     * The app's billing result code (as ApiCodes.billingResultName names them) of a Play billing
     * result: 1 NONE for OK, 7 user canceled, 8 already owned, 6 no offers, 2 billing unsupported,
     * 3 not configured, 4 store unavailable, 5 offline, 17 any other failure.
     */
    public static int resultCode(c5.h result) {
        switch (result.a) {
            case 0: return 1;
            case 1: return 7;
            case 7: return 8;
            case 4: return 6;
            case -2: return 2;
            case 5: return 3;
            case 3: return 4;
            case 2: case 12: case -1: case -3: return 5;
            default: return 17;
        }
    }

    /** The status a config fetch found; 1 (no answer) when it found none. */
    public static int toStatus(Object result) {
        return result instanceof Integer ? (Integer) result : 1;
    }

    public void applyStatus(int status) {
        this.status = status;
    }

    public int currentStatus() {
        return status;
    }

    /** Runs task on the main thread, where the billing client delivers its results. */
    public void post(Runnable task) {
        ((c_2) billingClient).s().post(task);
    }

    public PolicyUtils() {
    }

    /**
     * As the image labeller's bundled model: a stand-in, since the model cannot be had here; it
     * opens and closes, and finds no labels in any image.
     */
    public PolicyUtils(android.content.Context context, options.LabelerOptions options) {
    }

    @Override
    public java.util.ArrayList detect(input.BlockState blockState) {
        return new java.util.ArrayList();
    }

    @Override
    public void open() {
    }

    @Override
    public void close() {
    }
}
