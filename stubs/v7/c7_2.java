/*
 * Stand-in for the media player library's assertions.
 */
package v7;

public final class c7_2 {
    private c7_2() {
    }

    /** Throws IllegalStateException when the expression is false. */
    public static void p(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
