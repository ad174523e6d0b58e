/*
 * STAND-IN for the media player library's checks under the app's shrunk name (not served on Maven
 * Central under this name): p a state check, e an argument check with a message, d one whose
 * message template takes a number.
 */
package app.support;

public final class c7_2 {
    private c7_2() {
    }

    public static void p(boolean expression) {
        v7.c7_2.p(expression);
    }

    public static void e(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void d(long value, String template, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, value));
        }
    }
}
