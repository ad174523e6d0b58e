package app.startup;

/** Values fixed at app start; the default app-wide task reads them so that they are set up early. */
public final class StartupValues {
    /** When this class was first used, in elapsed-realtime ms. */
    public static final int marker = (int) android.os.SystemClock.elapsedRealtime();

    private StartupValues() {
    }
}
