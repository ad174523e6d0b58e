/*
 * Stand-in for the media player library's playback error (not on Maven Central under these names).
 */
package b2;

public class y0_2 extends Exception {
    public y0_2(String message, Throwable cause) {
        super(message, cause);
    }
}
