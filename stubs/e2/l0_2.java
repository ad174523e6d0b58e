/* STAND-IN for the media player library's utilities under the app's shrunk name (not served under this name): j keeps a value within bounds. */
package e2;

public final class l0_2 {
    private l0_2() {
    }

    public static long j(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
