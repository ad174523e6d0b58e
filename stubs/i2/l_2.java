/* Stand-in for the media player library's playback error. */
package i2;

public class l_2 extends Exception {
    public l_2(String message, Throwable cause) {
        super(message, cause);
    }
}
