package app.timing;

/** When the app's start began, recorded once. */
public final class StartupTimer {
    public static final Object outerLock = new Object();
    public static final Object lock = new Object();
    public static boolean recorded;
    public static long startTime;

    private StartupTimer() {
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
